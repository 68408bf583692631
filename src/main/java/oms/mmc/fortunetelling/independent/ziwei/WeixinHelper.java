package oms.mmc.fortunetelling.independent.ziwei;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * Following the WeChat account: its name is put on the clipboard to paste into WeChat's search.
 */
class WeixinHelper {
    private final SettingActivity activity;

    WeixinHelper(SettingActivity activity) {
        this.activity = activity;
    }

    void copyAccount() {
        // Read from resources on every call, so it follows the current locale.
        String account = activity.getString(R.string.ziwei_plug_weixin_account);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The account name is both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(account, account));
        Toast.makeText(activity, activity.getString(R.string.ziwei_plug_weixin_copied, account), Toast.LENGTH_LONG).show();
    }
}
