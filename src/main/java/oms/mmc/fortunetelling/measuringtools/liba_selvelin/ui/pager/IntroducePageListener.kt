package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.pager

import androidx.viewpager.widget.ViewPager
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.IndicatorView
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.SelvelinReportActivity

/**
 * Keeps the masters pager's dot indicator on the page that is shown.
 */
class IntroducePageListener(private val activity: SelvelinReportActivity) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        // Looked up on every page change; nothing happens when the activity has no vIndicatorView.
        activity.findViewById<IndicatorView>(R.id.vIndicatorView)?.setSelectPosition(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
