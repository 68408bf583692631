// View accessors for layout ksx_activity_system_message, in the form the Kotlin Android Extensions plugin generates
// (kotlinx.android.synthetic.main.ksx_activity_system_message.*): one property per view id SystemMessageActivity uses.
package kotlinx.android.synthetic.main.ksx_activity_system_message

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import oms.mmc.fortunetelling.measuringtools.liba_base.widget.MultipleStatusView
import oms.mmc.fortunetelling.measuringtools.liba_core.R

/**
 * Each read calls findViewById again, without caching. The cast throws when the id is missing from
 * the current layout or names another view type.
 */
val Activity.vSystemMessageStatusView: MultipleStatusView get() = findViewById<View>(R.id.vSystemMessageStatusView) as MultipleStatusView
val Activity.vSystemMessageRv: RecyclerView get() = findViewById<View>(R.id.vSystemMessageRv) as RecyclerView
val Activity.vSystemMessageSv: SmartRefreshLayout get() = findViewById<View>(R.id.vSystemMessageSv) as SmartRefreshLayout
val Activity.vSystemMessageBack: View get() = findViewById<View>(R.id.vSystemMessageBack) as View
val Activity.vSystemMessageRemove: View get() = findViewById<View>(R.id.vSystemMessageRemove) as View
