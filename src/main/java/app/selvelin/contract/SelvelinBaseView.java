/*
 * Marker interface for the report screen's view contract; adds nothing.
 */
package app.selvelin.contract;

import app.mvp.BaseView;

public interface SelvelinBaseView extends BaseView {

}
