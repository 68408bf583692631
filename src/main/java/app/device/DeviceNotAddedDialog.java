/*
 * Handles the response of a device registration check and acts on it in the given activity. OkGo
 * calls onSuccess with the raw body string, which is parsed as JSON. A "code" of 1 records the
 * device as added in the preferences. Any other code shows a dialog that can copy the device id
 * before finishing the activity. A body that fails to parse and a failed request in onError also
 * finish the activity, so it never stays open on an unknown result.
 */
package app.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.util2.AppUtils;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

public final class DeviceNotAddedDialog extends StringCallback {
    public final Activity activity;
    public final SharedPreferences prefs;

    public DeviceNotAddedDialog(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(final com.lzy.okgo.model.Response<String> response) {
        // Callbacks can arrive after the activity is gone, and building a dialog or toast on a
        // destroyed activity would fail, so the result is dropped.
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(response.body);
            final String deviceId = AppUtils.getDeviceId(activity);
            // getInt throws when "code" is missing or not numeric, so that case goes to the catch
            // below rather than being treated as unregistered.
            boolean success = data.getInt("code") == 1;

            // The device id has not been registered yet: offer to copy it and quit
            if (!success) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("该设备号还没添加到Android平台，请前往添加\n" + deviceId);
                // Not cancelable, so back or an outside tap cannot dismiss it; the only ways out
                // are the two buttons, and both finish the activity.
                builder.setCancelable(false);

                builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);

                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                        // Copies only the bare device id, not the surrounding message text.
                        ClipData clip = ClipData.newPlainText(null, deviceId);
                        clipboard.setPrimaryClip(clip);

                        Toast.makeText(activity, "已复制", Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                });

                builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);
                        activity.finish();
                    }
                });

                builder.show();
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("isAdd", true);
                // commit writes synchronously, so the flag is stored before this callback returns.
                editor.commit();
            }

        } catch (Exception e) {
            // Reached for a non-JSON body as well as for a missing or non-numeric code field.
            Toast.makeText(activity, "解析异常，请联系小明处理", Toast.LENGTH_LONG).show();
            activity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        if (AppUtils.isContextDestroyed(activity)) {
            return;
        }

        // Shown for any transport or server failure, with a single exit button and no retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("请开启网络，或者接口访问失败啦，退出吧");
        builder.setCancelable(false);

        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                analytics.auto.track.agent.ClickTracker.onDialogClick(dialog, which);
                activity.finish();
            }
        });

        builder.show();
    }
}
