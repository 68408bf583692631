// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): the ShareSDK service can't be reached, so a
// share and a sign-in answer onError ("unavailable") on the main looper; isClientValid tells whether the
// platform's app is installed. A sign-in answers onComplete only for an account a test set with
// ShareSDK.setTestUser.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();
    private boolean ssoDisabled;

    public abstract String getName();

    /** Package of the platform's app, null when none is needed. */
    protected abstract String clientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void SSOSetting(boolean disabled) {
        // Stored but never read in this stub, while ShareSDK uses it to choose between app and web
        // sign-in.
        ssoDisabled = disabled;
    }

    public boolean isClientValid() {
        String pkg = clientPackage();
        if (pkg == null) {
            return true;
        }
        Context context = ShareSDK.context;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.token = null;
        db.userId = null;
        db.userName = null;
        db.userGender = null;
        db.userIcon = null;
    }

    public void share(ShareParams params) {
        answerError(ACTION_SHARE, new Throwable(getName() + " share unavailable"));
    }

    public void authorize() {
        // Reports ACTION_USER_INFOR rather than ACTION_AUTHORIZING, which ShareSDK's authorize
        // reports.
        showUser(null);
    }

    public void showUser(String account) {
        final ShareSDK.TestUser user = ShareSDK.testUsers.get(getName());
        if (user == null) {
            answerError(ACTION_USER_INFOR, new Throwable(getName() + " sign-in unavailable"));
            return;
        }
        db.token = user.token;
        db.userId = user.userId;
        db.userName = user.userName;
        db.userGender = user.gender;
        db.userIcon = user.icon;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user.res));
                }
            }
        });
    }

    private void answerError(final int action, final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, t);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String address;
        private String imageUrl;
        private String imagePath;
        private String url;
        private String siteUrl;
        private String titleUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }
}
