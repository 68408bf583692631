/*
 * Groups child points with a flag marking whether the group has been drawn.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import java.io.Serializable

data class AiSelvelinPointBean(var bean: List<AiSelvelinPointChildBean>, var isDraw: Boolean = false) : Serializable
