package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import androidx.core.content.ContextCompat
import app.kit.module.common.base.App

/** dp to whole pixels with the app's screen density (rounded). */
fun Float.dp2px(): Int = (this * App.getInstance().resources.displayMetrics.density + 0.5f).toInt()

/** The colour a colour resource id stands for. */
val Int.color: Int
    get() = ContextCompat.getColor(App.getInstance(), this)
