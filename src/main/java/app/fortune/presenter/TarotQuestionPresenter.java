/*
 * Holds the tarot question page counter, which starts at 1 and which TarotQuestionCallback
 * advances after each non-empty page.
 */
package app.fortune.presenter;

import app.fortune.contract.TarotQuestionPresenterBase;

public final class TarotQuestionPresenter extends TarotQuestionPresenterBase {
    public int page = 1;

    @Override
    public void onReset() {

    }
}
