/*
 * Dialog base that keeps whatever view is set as content in contentView, so subclasses and
 * animation listeners can reach it. Every setContentView overload records the view before handing
 * it to Dialog, and dismissDialog closes at once even when a subclass overrides dismiss.
 */
package app.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseShareDialog extends Dialog {

    public View contentView;


    public BaseShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout is inflated once more on its own, and that copy becomes the shown view, so
        // contentView matches what is on screen.
        contentView = inflateContentView(layoutResID);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    /**
     * 实例化布局资源对应的view
     *
     * @param layoutResID 需要填充的view的布局资源
     * @return 实例化后的view
     */
    protected View inflateContentView(int layoutResID) {
        // With a null root, layout attributes on the XML root element are not applied.
        return LayoutInflater.from(getContext()).inflate(layoutResID, null);
    }


    /**
     * Calls Dialog's dismiss directly, skipping any subclass override such as the animated one.
     */
    public void dismissDialog() {
        super.dismiss();
    }

}
