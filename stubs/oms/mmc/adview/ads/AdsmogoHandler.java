// Stand-in for the AdsMogo handler interface of the old oms.mmc ad module (AdsMogo SDK is not served).
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public interface AdsmogoHandler {
    void init(Context context, ViewGroup container, boolean autoLoad);
}
