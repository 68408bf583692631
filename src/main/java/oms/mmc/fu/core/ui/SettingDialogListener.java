package oms.mmc.fu.core.ui;

import android.view.View;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.R;
import oms.mmc.util.MarketUtils;
import oms.mmc.widget.CustomDialog;

/**
 * Rows of the settings dialog: the maker's page, rating in the market, about.
 */
class SettingDialogListener implements View.OnClickListener {
    private final MainActivity activity;
    private final CustomDialog dialog;

    SettingDialogListener(MainActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before any row opens its screen.
        dialog.dismiss();
        // Rows are told apart by view id; any other view only closes the dialog.
        if (v.getId() == R.id.fy_main_setting_talvavan) {
            WebBrowserActivity.startBrowser(activity, activity.getString(R.string.fy_main_setting_talvavan_link), null, null);
        } else if (v.getId() == R.id.fy_main_setting_rate) {
            // Rating opens the market instead of the in-app browser.
            MarketUtils.openMarket(activity);
        } else if (v.getId() == R.id.fy_main_setting_about) {
            WebBrowserActivity.startBrowser(activity, activity.getString(R.string.fy_main_setting_about_link), null, null);
        }
    }
}
