/*
 * Handles the reply to a palm image upload by mapping the body to an UploadImageOssBean. On
 * success the presenter's pendingCount is reset, the view gets status 2 with that count and the
 * local image path, and the uploaded URL is passed on through PalmPhotoPresenter.uploadImageUrl.
 * Network errors show the parsed server message, while an unparseable body or any exception shows
 * the upload-failure string, both with status -1. onFinish hides the loading indicator.
 */
package app.dialog.payexit;

import app.kit.module.common.base.App;
import app.selvelin.contract.SelvelinResultView;
import app.pay.order.JsonUtils;
import app.util.AccountUtils;
import app.util2.AppUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.UploadImageOssBean;

public final class UploadImageCallback extends StringCallback {
    public final PalmPhotoPresenter presenter;
    public final String imagePath;

    /**
     * Uses the same -1 status as the failure paths in onSuccess, but with the message parsed from
     * the response.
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
        if (!(response == null || (data = response.body) == null)) {
            try {
                UploadImageOssBean uploadImageOssBean = (UploadImageOssBean) JsonUtils.fromJson(data, UploadImageOssBean.class);
                if (uploadImageOssBean != null) {
                    // The count is zeroed before the view call because the view receives it, so
                    // showResultDetail sees 0 here.
                    this.presenter.pendingCount = 0;
                    SelvelinResultView selvelinResultView = (SelvelinResultView) this.presenter.view;
                    if (selvelinResultView != null) {
                        selvelinResultView.showResultDetail(2, null, this.presenter.pendingCount, this.imagePath);
                    }
                    // The URL comes from the bean's nested data. Any exception raised here or
                    // during parsing is caught below and turned into the failure message.
                    PalmPhotoPresenter.uploadImageUrl(this.presenter, uploadImageOssBean.getData().getUrl());
                    return;
                }
                SelvelinResultView selvelinResultView2 = (SelvelinResultView) this.presenter.view;
                if (selvelinResultView2 != null) {
                    int i = R.string.ksx_upload_photo_fail;
                    String string = App.getInstance().getResources().getString(i);
                    selvelinResultView2.showResultDetail(-1, string);
                }
            } catch (Exception e) {
                e.printStackTrace();
                SelvelinResultView selvelinResultView3 = (SelvelinResultView) this.presenter.view;
                if (selvelinResultView3 != null) {
                    int i2 = R.string.ksx_upload_photo_fail;
                    String string2 = App.getInstance().getResources().getString(i2);
                    selvelinResultView3.showResultDetail(-1, string2);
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

    public UploadImageCallback(PalmPhotoPresenter presenter, String str) {
        this.presenter = presenter;
        this.imagePath = str;
    }
}
