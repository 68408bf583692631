/*
 * Centered ad dialog built from a NormalAdData. The image is loaded from the ad's image URL;
 * tapping it opens the ad's content as a web page and then closes the dialog. The close icon only
 * dismisses. When adData is null the image is neither loaded nor clickable.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.webapi.WebLauncher;
import app.device.ThrottledClickListener;

import app.image.ImageHelper;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class StartAdDialog extends Dialog {
    public final Activity activity;
    public final NormalAdData adData;

    public StartAdDialog(Activity context, NormalAdData adData) {
        super(context, R.style.BaseDialog);
        this.activity = context;
        this.adData = adData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ksx_dialog_start_ad);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        ImageView iv_close = findViewById(R.id.iv_close);
        // The close icon is the only control that works whatever adData holds.
        iv_close.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View v) {
                dismiss();
            }
        });
        NormalAdData data = adData;
        if (data != null) {
            ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, data.getImgUrl(), findViewById(R.id.iv_photo), 0);
            ImageView imageView = findViewById(R.id.iv_photo);
            imageView.setOnClickListener(new AdContentClickListener(data, this));
        }
    }

    /**
     * Holds the ad data and the dialog that a tap on the image closes.
     */
    private final class AdContentClickListener extends ThrottledClickListener {
        private final NormalAdData adData;
        private final StartAdDialog dialog;

        AdContentClickListener(NormalAdData adData, StartAdDialog dialog) {
            this.adData = adData;
            this.dialog = dialog;
        }

        @Override
        public void onThrottledClick(final View v) {
            // A null content skips the web page, and the dialog is still dismissed below.
            String content = adData.getContent();
            if (content != null) {
                WebLauncher.openWeb(WebLauncher.INSTANCE, this.dialog.activity, content, (String) null, (String) null, (String) null, 28);
            }

            this.dialog.dismiss();
        }
    }
}
