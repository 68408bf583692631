package app.fortune.contract;

import android.content.Context;

import app.mvp.BasePresenter;

/**
 * Base of the system-message presenter: loads the signed-in user's messages page by page.
 */
public abstract class MessageListPresenterBase extends BasePresenter<MessageView> {
    @Override
    public void initPresenter() {
    }

    public abstract void onReset();

    /**
     * With refresh set, loading starts again from the first page; otherwise the next page is
     * added.
     */
    public abstract void loadMessages(Context context, String token, boolean refresh);
}
