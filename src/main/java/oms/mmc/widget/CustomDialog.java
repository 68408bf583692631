package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Dialog with a content layout, an optional pair of buttons under it and a data object it carries.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private final LinearLayout root;
    private final FrameLayout contentFrame;
    private View contentView;
    private LinearLayout buttonBar;
    private Button positiveButton;
    private Button negativeButton;
    private DialogInterface.OnClickListener buttonListener;
    private Object data;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        contentFrame = new FrameLayout(context);
        root.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The framework sees only root. Content goes into contentFrame, so a button bar added
        // later always sits below it.
        super.setContentView(root);
    }

    /** Inflates layoutId as the dialog's content. */
    public void setContent(int layoutId) {
        // Clearing first makes a repeated call replace the content rather than stack a second
        // layout.
        contentFrame.removeAllViews();
        // Inflating with contentFrame as parent but not attaching keeps the layout's own size
        // attributes. The view is then added once, explicitly.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, false);
        contentFrame.addView(contentView);
    }

    /**
     * Same as setContent.
     */
    public void setLayout(int layoutId) {
        setContent(layoutId);
    }

    /**
     * Same as setContent.
     */
    public void setContentLayout(int layoutId) {
        setContent(layoutId);
    }

    public View getContent() {
        return contentView;
    }

    /**
     * Returns the inflated layout, not root. It is null until setContent is called.
     */
    public View getContentView() {
        return contentView;
    }

    /** Adds the two buttons (texts as string ids); a tap tells the listener BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public void setButtons(int positiveText, int negativeText, DialogInterface.OnClickListener listener) {
        buttonListener = listener;
        // The bar is built only once. Later calls replace only the listener and the two texts.
        if (buttonBar == null) {
            Context context = getContext();
            buttonBar = new LinearLayout(context);
            buttonBar.setOrientation(LinearLayout.HORIZONTAL);
            positiveButton = new Button(context);
            negativeButton = new Button(context);
            // A width of 0 with weight 1 on both buttons splits the row into equal halves.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            buttonBar.addView(positiveButton, lp);
            buttonBar.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
            root.addView(buttonBar);
        }
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    public void onClick(View v) {
        if (buttonListener != null) {
            // Any view other than positiveButton reports BUTTON_NEGATIVE. With no listener a tap
            // does nothing, and this class never dismisses the dialog.
            buttonListener.onClick(this, v == positiveButton ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
