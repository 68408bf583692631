package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import android.graphics.PointF
import java.io.Serializable

/**
 * Serializable; the PointF point must serialize along with it.
 */
data class AiSelvelinPointChildBean(var point: PointF, var isDraw: Boolean = false) : Serializable
