/*
 * Supplies ViewPager pages, one per entry of introduceBean's master list. Each page is inflated
 * from the expert layout, filled with that entry's name, label and introduction, and given its
 * avatar as a rounded image. The inflated view itself is the page key, which isViewFromObject and
 * destroyItem rely on.
 */
package app.selvelin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.image.ImageHelper;

import kotlin.jvm.internal.Intrinsics;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.IntroduceBean;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity;

public final class ExpertPagerAdapter extends PagerAdapter {
    public final IntroduceBean introduceBean;
    public final SelvelinReportActivity activity;

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Non-View keys become null before removal, since instantiateItem only returns views.
        viewGroup.removeView((View) (!(obj instanceof View) ? null : obj));
    }

    @Override
    public int getCount() {
        // The count follows the list's current size. If the list changes, the pager needs
        // notifyDataSetChanged to pick it up.
        return this.introduceBean.getMaster().size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // attachToRoot is false so the layout params come from the container, while the view is
        // added by hand below.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.ksx_adapter_expert_desc, viewGroup, false);
        if (inflate != null) {
            View findViewById = inflate.findViewById(R.id.vTvName);
            ((TextView) findViewById).setText(this.introduceBean.getMaster().get(i).getName());
            View findViewById2 = inflate.findViewById(R.id.vTvLabel);
            ((TextView) findViewById2).setText(this.introduceBean.getMaster().get(i).getLabel());
            View findViewById3 = inflate.findViewById(R.id.vTvDes);
            ((TextView) findViewById3).setText(this.introduceBean.getMaster().get(i).getIntroduce());
            ImageHelper.SingletonHolder.INSTANCE.loadRoundImage(this.activity, this.introduceBean.getMaster().get(i).getAvatar(), (ImageView) inflate.findViewById(R.id.vIvIcon), 0);
        }
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return Intrinsics.areEqual(view, obj);
    }

    public ExpertPagerAdapter(IntroduceBean introduceBean, SelvelinReportActivity selvelinReportActivity) {
        this.introduceBean = introduceBean;
        this.activity = selvelinReportActivity;
    }
}
