package app.login.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collection;

public class FacebookLoginHelper {
    public CallbackManager callbackManager;
    public ThirdLoginHelper.ThirdLoginCallback callback;
    public Activity activity;
    /**
     * Created lazily on the first getInstance call with no locking, so its fields are shared by
     * every caller.
     */
    public static FacebookLoginHelper instance;

    public static FacebookLoginHelper getInstance() {
        if (instance == null) {
            instance = new FacebookLoginHelper();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // callbackManager stays null until registerCallback2 runs, so results that arrive
            // before that are dropped.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void login(Activity context) {
        this.activity = context;
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // An unexpired token skips the login screen and goes straight to the profile request.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (isLoggedIn) {
                fetchProfile(accessToken);
            } else {
                // Called by reflection: the overloads of this SDK version name the old support
                // Fragment, which is not on the class path, so javac cannot pick among them.
                LoginManager.class.getMethod("logInWithReadPermissions", Activity.class, Collection.class)
                        .invoke(LoginManager.getInstance(), context, Arrays.asList("public_profile", "email"));
            }
        } catch (FacebookException e) {
            // Each failure is turned into the callback's error path, so the user sees the error
            // toast and the login page gets a null user.
            new FacebookLoginCallback(this).onError(e);
        } catch (LinkageError e) {
            // This SDK version needs the old support library, which the app does not carry.
            new FacebookLoginCallback(this).onError(new FacebookException(e));
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException carries the SDK's own exception as its cause, so that
            // cause is reported rather than the reflection wrapper.
            new FacebookLoginCallback(this).onError(new FacebookException(e.getCause() != null ? e.getCause() : e));
        }
    }

    public final void fetchProfile(AccessToken accessToken) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (callback == null) {
                            return;
                        }
                        if (object == null) {
                            callback.loginByThirdParty(null);
                            return;
                        }
                        ThirdUserInFo userInfo = new ThirdUserInFo();
                        // Platform 4 is the value this helper gives Facebook records, distinct
                        // from the 5 that the Google helper sets.
                        userInfo.setPlatform(4);
                        userInfo.setToken(accessToken.getToken());
                        userInfo.setOpenid(object.optString("id"));
                        userInfo.setNickName(object.optString("name"));
                        userInfo.setEmail(object.optString("email"));
                        callback.loginByThirdParty(userInfo);
                    }
                });

        Bundle bundle = new Bundle();
        // The fields parameter limits the Graph reply to these fields.
        bundle.putString("fields", "id,name,email,picture");
        graphRequest.setParameters(bundle);
        // Returns at once; onCompleted runs later, when the reply arrives.
        graphRequest.executeAsync();
    }

    public void registerCallback2(ThirdLoginHelper.ThirdLoginCallback callback) {
        this.callback = callback;
        // Each call replaces any earlier CallbackManager with a fresh one.
        callbackManager = CallbackManager.Factory.create();
        try {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        } catch (FacebookException | LinkageError e) {
            // The SDK is not set up (no app id here); login() then reports the error.
        }
    }
}
