/*
 * Groups the report's finger, hand, line and palm results with an image URL and a left-hand flag.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewData (
    val fingers: ReportResultNewFingers,
    val hand: ReportResultNewHand,
    val imgUrl: String,
    val isLeft: Boolean,
    val lines: ReportResultNewLines,
    val palm: ReportResultNewPalm
):Serializable
