package app.callback2;

import app.device.Logger;

import f.j.a.d.e_2;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.TeacherFollowModel;

/**
 * Handles the response of a report request and only logs its outcome.
 */
public final class TeacherFollowCallback extends e_2<TeacherFollowModel> {

    @Override
    public void a(f.j.a.i.a_2<TeacherFollowModel> apiResponse) {
        // The base handling still runs before the failure is logged.
        super.a(apiResponse);
        Logger.log("UmengToken","友盟上报失败");
    }

    @Override
    public void b(f.j.a.i.a_2<TeacherFollowModel> apiResponse) {
        Logger.log("UmengToken","友盟上报成功");
    }
}
