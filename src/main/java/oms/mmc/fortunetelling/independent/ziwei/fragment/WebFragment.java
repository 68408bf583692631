package oms.mmc.fortunetelling.independent.ziwei.fragment;

import android.os.Bundle;

import app.ui2.WebBrowserFragment;
import oms.mmc.web.WebIntentParams;

/**
 * The purple-star browser's web page fragment.
 */
public class WebFragment extends WebBrowserFragment {

    public static WebFragment newInstance(WebIntentParams params) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments, the params survive the system re-creating the fragment.
        bundle.putParcelable("com_velviria_web_intent_params", params);
        fragment.setArguments(bundle);
        return fragment;
    }
}
