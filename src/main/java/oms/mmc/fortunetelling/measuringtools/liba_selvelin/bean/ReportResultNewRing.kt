package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

/**
 * 环指
 */
data class ReportResultNewRing(val score: Double, val x: List<Int>, val y: List<Int>) : Serializable
