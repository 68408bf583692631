// View accessors for layout ksx_fragment_main, in the form the Kotlin Android Extensions plugin generates
// (kotlinx.android.synthetic.main.ksx_fragment_main.*): one property per view id KsxFragment uses.
package kotlinx.android.synthetic.main.ksx_fragment_main

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import oms.mmc.fortunetelling.measuringtools.liba_core.R

/**
 * Both `!!` throw NullPointerException when read before the fragment's view exists, after it is
 * destroyed, or when the layout lacks the id. Nothing is cached: each property read searches the
 * view tree again.
 */
private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById<T>(id)!!

/**
 * The declared type is only an unchecked cast, so a view of another class under the same id fails
 * with ClassCastException where it is used.
 */
val Fragment.iv_store_banner: ImageView get() = v(R.id.iv_store_banner)
val Fragment.rv_huojia_top: RecyclerView get() = v(R.id.rv_huojia_top)
val Fragment.rv_huojia_center: RecyclerView get() = v(R.id.rv_huojia_center)
val Fragment.tv_center_button: TextView get() = v(R.id.tv_center_button)
val Fragment.iv_my: ImageView get() = v(R.id.iv_my)
val Fragment.fl_bz: FrameLayout get() = v(R.id.fl_bz)
val Fragment.fl_sxyc: FrameLayout get() = v(R.id.fl_sxyc)
val Fragment.fl_zwsm: FrameLayout get() = v(R.id.fl_zwsm)
val Fragment.fl_cyfx: FrameLayout get() = v(R.id.fl_cyfx)
val Fragment.iv_title_bg: ImageView get() = v(R.id.iv_title_bg)
val Fragment.nsv_parent: View get() = v(R.id.nsv_parent)
val Fragment.iv_back: ImageView get() = v(R.id.iv_back)
val Fragment.tv_title: TextView get() = v(R.id.tv_title)
val Fragment.rv_report: RecyclerView get() = v(R.id.rv_report)
val Fragment.iv_bg_word: ImageView get() = v(R.id.iv_bg_word)
val Fragment.iv_anim_bz: ImageView get() = v(R.id.iv_anim_bz)
val Fragment.iv_anim_sxyc: ImageView get() = v(R.id.iv_anim_sxyc)
val Fragment.iv_anim_zwsm: ImageView get() = v(R.id.iv_anim_zwsm)
val Fragment.iv_anim_cyfx: ImageView get() = v(R.id.iv_anim_cyfx)
val Fragment.iv_bz: ImageView get() = v(R.id.iv_bz)
val Fragment.iv_sxyc: ImageView get() = v(R.id.iv_sxyc)
val Fragment.iv_zwsm: ImageView get() = v(R.id.iv_zwsm)
val Fragment.iv_cyfx: ImageView get() = v(R.id.iv_cyfx)
