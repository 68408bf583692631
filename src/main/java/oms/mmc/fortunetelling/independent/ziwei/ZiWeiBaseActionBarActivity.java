package oms.mmc.fortunetelling.independent.ziwei;

import oms.mmc.app.BaseMMCActionBarActivity;

/** Base of the purple-star screens: the old library's top-bar screen. */
public class ZiWeiBaseActionBarActivity extends BaseMMCActionBarActivity {

    public void setTitleRes(int titleId) {
        setTitle(titleId);
    }

    /** The holder of the top-bar calls (showTopBarBack, hideTopBarRight, ...). */
    public ZiWeiBaseActionBarActivity getTopBar() {
        // Returns the activity itself, so top-bar calls land on this screen.
        return this;
    }
}
