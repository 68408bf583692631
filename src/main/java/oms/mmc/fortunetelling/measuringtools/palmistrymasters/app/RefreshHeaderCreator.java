/*
 * Supplies the default pull-to-refresh header, which KsxApplication.initRefresh registers with
 * SmartRefreshLayout. Each call builds a new ClassicsHeader.
 */
package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import oms.mmc.fortunetelling.measuringtools.palmistrymasters.R;

public final class RefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    public static final RefreshHeaderCreator instance = new RefreshHeaderCreator();

    @Override // com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
        // The primary colors are set on the layout itself, transparent then black, so every layout
        // that takes this default header is given them.
        refreshLayout.setPrimaryColorsId(R.color.oms_mmc_transparent, R.color.oms_mmc_black);
        return new ClassicsHeader(context);
    }
}
