package app.login.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.http.ThirdUserInFo;

public class GoogleLoginHelper {
    public GoogleSignInClient googleClient;
    public ThirdLoginHelper.ThirdLoginCallback callback;

    public static GoogleLoginHelper instance;

    public static GoogleLoginHelper getInstance() {
        if (instance == null) {
            instance = new GoogleLoginHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Results for other request codes are ignored, so this can be called for every activity
        // result.
        if (requestCode == 9001) { // RC_SIGN_IN
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            ThirdUserInFo userInfo = null;
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; userInfo
                // then stays null and the callback is still notified.
                GoogleSignInAccount fireAccount = task.getResult(ApiException.class);
                userInfo = toThirdUserInFo(fireAccount);
            } catch (ApiException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.loginByThirdParty(userInfo);
            }
        }

    }

    public void login(Activity context) {
        if (googleClient == null) {
            return;
        }
        GoogleSignInAccount fireAccount = getLastSignedInAccount(context);
        // A cached account that lacks the Drive appdata scope goes through the sign-in screen
        // again.
        if (hasDriveScope(fireAccount)) {
            if (callback != null) {
                ThirdUserInFo userInfo = toThirdUserInFo(fireAccount);
                callback.loginByThirdParty(userInfo);
            }
            return;
        }

        Intent signInIntent = googleClient.getSignInIntent();
        // The result comes back through the activity, which must pass it on to onActivityResult.
        context.startActivityForResult(signInIntent, 9001); // RC_SIGN_IN
    }

    public void init(Context context, ThirdLoginHelper.ThirdLoginCallback loginCallback) {
        this.callback = loginCallback;
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.platformlogin_gms_server_client_id))
                .requestEmail()
                .build();

        googleClient = GoogleSignIn.getClient(context, gso);
    }



    public final GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public final boolean hasDriveScope(GoogleSignInAccount account) {
        return account != null
                && GoogleSignIn.hasPermissions(account, new Scope("https://www.googleapis.com/auth/drive.appdata"));
    }

    /**
     * GoogleSignInAccount 转换成 ThirdUserInFo
     **/
    public final ThirdUserInFo toThirdUserInFo(GoogleSignInAccount acct) {
        if (acct == null) {
            return null;
        }

        ThirdUserInFo thirdUserInfo = new ThirdUserInFo();
        thirdUserInfo.setPlatform(5);
        // The ID token is present only because init requested one with the server client id.
        thirdUserInfo.setToken(acct.getIdToken());
        thirdUserInfo.setOpenid(acct.getId());
        thirdUserInfo.setNickName(acct.getDisplayName());
        // Gender is fixed to the string "1" for every Google account.
        thirdUserInfo.setGender(String.valueOf(1));
        Uri uri = acct.getPhotoUrl();
        if (uri != null) {
            thirdUserInfo.setAvatar(uri.toString());
        }
        // Email is set only when it is non-empty, and the field is left unset otherwise.
        if (!TextUtils.isEmpty(acct.getEmail())) {
            thirdUserInfo.setEmail(acct.getEmail());
        }

        return thirdUserInfo;
    }
}
