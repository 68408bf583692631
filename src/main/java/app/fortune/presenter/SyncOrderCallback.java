/*
 * Turns the Boolean result of an order sync into a success toast on the home presenter's
 * ReportView. False and null produce nothing.
 */
package app.fortune.presenter;

import app.kit.module.common.base.App;
import app.fortune.contract.ReportView;
import app.pay.checkout.ResultCallback;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

/** 订单Callback */
public final class SyncOrderCallback<T> implements ResultCallback<T> {

    public final HomeAdPresenter presenter;

    public SyncOrderCallback(HomeAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(T status) {
        // A null status shows nothing. Only a successful bind (true) shows the ksx_sync_order_success toast.
        Boolean bool = (Boolean) status;
        // Unboxing happens only after this null check. A status that is not a Boolean already
        // threw ClassCastException at the cast above.
        if (bool != null) {
            if (bool) {
                ReportView view = presenter.view;
                if (view != null) {
                    view.showToast(App.getInstance().getResources().getString(R.string.ksx_sync_order_success));
                }
            }
        }
    }

}
