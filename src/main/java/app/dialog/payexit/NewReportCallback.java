/*
 * Handles the HTTP reply that should carry a new report id for an uploaded palm photo. On success
 * it parses the body's JSON, reads the nested "id", and hands it with the image path to a
 * RequestNewReportTask run in the background on the shared PalmPhotoPresenter. Network errors,
 * missing fields and parse exceptions end in showResultDetail with -1 on the presenter's view, and
 * onFinish hides the loading indicator. The view is read from the presenter on each call and
 * skipped when null.
 */
package app.dialog.payexit;

import app.kit.module.common.base.App;
import app.selvelin.contract.SelvelinResultView;
import app.util.AccountUtils;
import app.util2.AppUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import kotlin.Unit;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.mvp.presenter.RequestNewReportTask;

import org.jetbrains.anko.AsyncKt;
import org.json.JSONObject;

public final class NewReportCallback extends StringCallback {
    public final PalmPhotoPresenter presenter;
    public final String imagePath;

    /**
     * Shows the server's message parsed from the failed response, using the same -1 status as the
     * upload-failure paths in onSuccess.
     */
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.showResultDetail(-1, AccountUtils.parseApiResult(response).message);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String data;
        // A null response or body is ignored without any message, and onFinish still clears the
        // loading indicator.
        if (!(response == null || (data = response.body) == null)) {
            try {
                // The body's "data" field is itself a JSON string, so it is parsed a second time
                // to reach "id". A missing key makes getString throw JSONException, which the
                // catch block turns into the upload-failure message.
                String string = new JSONObject(data).getString("data");
                if (string != null) {
                    String id = new JSONObject(string).getString("id");
                    Unit unit = null;
                    if (id != null) {
                        PalmPhotoPresenter palmPhotoPresenter = this.presenter;
                        String path = this.imagePath;
                        if (palmPhotoPresenter == null) {
                            throw null;
                        }
                        // doAsync runs the report task off the main thread with the presenter as
                        // receiver. unit then marks the case as handled, so the method returns.
                        AsyncKt.doAsync(palmPhotoPresenter, null, new RequestNewReportTask(palmPhotoPresenter, path, id));
                        unit = Unit.INSTANCE;
                    } else {
                        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
                        if (selvelinResultView != null) {
                            int i = R.string.ksx_upload_photo_fail;
                            String string2 = App.getInstance().getResources().getString(i);
                            selvelinResultView.showResultDetail(-1, string2);
                            unit = Unit.INSTANCE;
                        }
                    }
                    // Nothing handled yet: fall through to the failure message below
                    if (unit != null) {
                        return;
                    }
                }
                SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
                if (selvelinResultView != null) {
                    int i = R.string.ksx_upload_photo_fail;
                    String string2 = App.getInstance().getResources().getString(i);
                    selvelinResultView.showResultDetail(-1, string2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SelvelinResultView selvelinResultView2 = (SelvelinResultView) this.presenter.view;
                if (selvelinResultView2 != null) {
                    int i2 = R.string.ksx_upload_photo_fail;
                    String string3 = App.getInstance().getResources().getString(i2);
                    selvelinResultView2.showResultDetail(-1, string3);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
        if (selvelinResultView != null) {
            selvelinResultView.hideLoading();
        }
    }

    public NewReportCallback(PalmPhotoPresenter presenter, String str) {
        this.presenter = presenter;
        this.imagePath = str;
    }
}
