package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

/**
 * 中指
 */
data class ReportResultNewMiddle(val score: Double, val x: List<Int>, val y: List<Int>) : Serializable
