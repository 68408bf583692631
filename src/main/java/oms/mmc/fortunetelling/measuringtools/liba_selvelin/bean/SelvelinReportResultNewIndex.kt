/*
 * Type of the index finger entry: a Double score plus the integer lists x and y.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewIndex(
        val score: Double,
        val x: List<Int>,
        val y: List<Int>
)
