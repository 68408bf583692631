// Stand-in for the AdsMogo handler of the old oms.mmc ad module: the SDK is not served, so no ad is ever delivered.
package oms.mmc.adview.ads;

import android.content.Context;
import android.view.ViewGroup;

public class AdsmogoHandlerImpl implements AdsmogoHandler {
    @Override
    public void init(Context context, ViewGroup container, boolean autoLoad) {
    }
}
