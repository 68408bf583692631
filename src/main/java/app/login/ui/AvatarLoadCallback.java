/*
 * Handles the reply to an avatar upload on the profile page: both outcomes close the progress
 * indicator, a success shows the local image and marks the page as changed, and an error shows the
 * parsed server message.
 */
package app.login.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.login.register.LoginFlow;
import app.util.AccountUtils;

public class AvatarLoadCallback extends ResponseCallback {

    public final ProfileFragment page;
    public final String imagePath;

    public AvatarLoadCallback(ProfileFragment page, String imagePath) {
        this.page = page;
        this.imagePath = imagePath;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        page.profileModel.dismissProgress();
        // The bitmap comes from the local file, not from the server reply; a null result from a
        // missing or unreadable file leaves the old icon in place.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            page.iconView.setImageBitmap(bitmap);
        }
        // Makes the back button go through handleExit instead of closing the page.
        page.isWriteMode = true;
        page.profileModel.fetchUserInfo(page.getActivity(), new LoginFlow.LoginInfoListener() {
            @Override
            public void onUserInfo(TalvavanUserInFo talvavanUserInFo) {

            }
        });
    }

    @Override
    public void onError(ApiResponse<String> response) {
        page.profileModel.dismissProgress();
        AccountUtils.showMessage(page.getActivity(), AccountUtils.parseError(response).message);
    }
}
