/*
 * Holds two integer lists, x and y, which data-class equals compares element by element.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewAL(
        val x: List<Int>,
        val y: List<Int>
)
