/*
 * Pairs a Double score with two integer lists. Data-class equality compares all three.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewIndex (
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
):Serializable
