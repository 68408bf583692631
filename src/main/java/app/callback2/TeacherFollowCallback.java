/*
 * Handles a JsonCallback response typed as TeacherFollowModel only by logging the result under the
 * UmengToken tag.
 */
package app.callback2;

import app.device.Logger;

import app.http.callback.JsonCallback;
import app.http.model.ApiResponse;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.TeacherFollowModel;

public final class TeacherFollowCallback extends JsonCallback<TeacherFollowModel> {

    @Override
    public void onError(ApiResponse<TeacherFollowModel> apiResponse) {
        // The base error handling runs before the failure is logged.
        super.onError(apiResponse);
        Logger.log("UmengToken","友盟上报失败");
    }

    @Override
    public void onSuccess(ApiResponse<TeacherFollowModel> apiResponse) {
        // The response body is not read, and the base onSuccess is not called.
        Logger.log("UmengToken","友盟上报成功");
    }
}
