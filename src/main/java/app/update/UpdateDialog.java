/*
 * Shows a centered update prompt whose title, message, button text, listeners and optional color
 * and images are plain fields the caller fills in before calling show. The layout is inflated and
 * its views are found in onCreate, which Dialog runs during the first super.show. For that reason
 * show copies the field values into the views only after that call. Back presses and the close
 * button are wired here, but what the buttons do is left to the listeners the caller supplies.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.version.update.R;

public class UpdateDialog extends Dialog {
    public Context context;
    public String titleText;
    public String messageText;
    public String buttonText;
    public View.OnClickListener updateListener;
    public View.OnClickListener closeListener;
    public TextView titleView;
    public TextView messageView;
    public TextView updateButton;
    public ImageView closeView;
    /**
     * Zero in these three fields means keep the layout's own color, image or background, so a real
     * color value of 0 cannot be applied.
     */
    public int buttonTextColor = 0;
    public int closeImageRes = 0;
    public int buttonBackgroundRes = 0;
    // When false the close button is hidden and pressing back exits the app
    public boolean forceUpdate;

    public UpdateDialog(Context context, UpdateDialogOptions options) {
        // The context must be an Activity, because onCreate casts it to one to measure the
        // display.
        super(context, R.style.UpdateDialog);
        this.context = context;
    }

    @Override
    public void show() {
        // This must come first, because the views are null until onCreate has run inside
        // super.show.
        super.show();
        if (!TextUtils.isEmpty(this.titleText)) {
            this.titleView.setText(this.titleText);
        }

        if (!TextUtils.isEmpty(this.messageText)) {
            // Turns a literal space, backslash, n sequence in the text into a real line break.
            this.messageView.setText(this.messageText.replace(" \\n", "\n"));
        }

        this.updateButton.setOnClickListener(this.updateListener);
        if (!TextUtils.isEmpty(this.buttonText)) {
            this.updateButton.setText(this.buttonText);
        }

        this.closeView.setOnClickListener(this.closeListener);
        if (!this.forceUpdate) {
            this.closeView.setVisibility(View.GONE);
        }

        if (this.buttonTextColor != 0) {
            this.updateButton.setTextColor(this.buttonTextColor);
            // The button color is applied to the title as well.
            this.titleView.setTextColor(this.buttonTextColor);
        }

        if (this.closeImageRes != 0) {
            this.closeView.setImageResource(this.closeImageRes);
        }

        if (this.buttonBackgroundRes != 0) {
            this.updateButton.setBackgroundResource(this.buttonBackgroundRes);
        }

    }

    @Override
    public void onBackPressed() {
        // Dialog cancels here only when it is cancelable; with setCancelable(false) the dialog
        // stays up and only the exit below takes effect.
        super.onBackPressed();
        if (!this.forceUpdate) {
            System.exit(0);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update);
        this.titleView = (TextView)this.findViewById(R.id.tv_update_title);
        this.messageView = (TextView)this.findViewById(R.id.tv_update_message);
        this.updateButton = (TextView)this.findViewById(R.id.tv_update_update);
        this.closeView = (ImageView)this.findViewById(R.id.iv_update_close);
        Window dialogWindow = this.getWindow();
        Activity activity = (Activity)this.context;
        WindowManager wm = activity.getWindowManager();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog width is 80% of the display width, truncated; for example, a 1080-pixel
        // display gives an 864-pixel dialog.
        lp.width = (int)((double)wm.getDefaultDisplay().getWidth() * 0.8D);
        dialogWindow.setAttributes(lp);
    }
}
