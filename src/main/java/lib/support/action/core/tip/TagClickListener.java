package lib.support.action.core.tip;

import android.view.View;

import app.download.action.ActionDispatcher;
import app.util.AccountUtils;

import com.velviria.core.action.model.TipActivityInfo;
import com.velviria.core.action.ui.TipDialogActivity;
import com.velviria.core.action.view.TagFlowLayout;

/**
 * A tap on a tip-dialog button runs that button's action and closes the dialog.
 */
public class TagClickListener implements TagFlowLayout.OnTagClickListener {
    public final TipDialogActivity activity;

    public TagClickListener(TipDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(View view, int position, TagFlowLayout parent) {
        // The position indexes activity.info.button, so that list must be the one, in the same
        // order, that the tags were built from.
        TipActivityInfo.Button button = activity.info.button.get(position);
        ActionDispatcher dispatcher = new ActionDispatcher();
        // The global push action handler replaces the dispatcher's own only when one is set.
        if (AccountUtils.pushActionHandler != null) {
            dispatcher.handler = AccountUtils.pushActionHandler;
        }
        dispatcher.dispatch(activity, button.action, button.actioncontent);
        // The dialog closes after dispatch, even when the action opens another screen.
        activity.finish();
    }
}
