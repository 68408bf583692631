/*
 * Mirrors ReportResultNewIndex: a Double score plus two integer lists, equal when all three match.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewLittle (
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
):Serializable
