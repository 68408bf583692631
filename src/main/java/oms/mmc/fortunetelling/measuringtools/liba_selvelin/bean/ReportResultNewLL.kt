/*
 * Same layout as ReportResultNewHand: two integer lists, compared by content in equals.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewLL (
    val x: List<Int>,
    val y: List<Int>
):Serializable
