/*
 * Supplies the default load-more footer, which KsxApplication.initRefresh registers with
 * SmartRefreshLayout. Each call builds a new ClassicsFooter from the given context and ignores the
 * refresh layout argument.
 */
package oms.mmc.fortunetelling.measuringtools.palmistrymasters.app;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class RefreshFooterCreator implements DefaultRefreshFooterCreator {
    public static final RefreshFooterCreator instance = new RefreshFooterCreator();

    @Override // com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
        return new ClassicsFooter(context);
    }
}
