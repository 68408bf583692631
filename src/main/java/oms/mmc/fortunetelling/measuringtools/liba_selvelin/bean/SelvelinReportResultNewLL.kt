/*
 * Holds two integer lists, x and y, and is used as the LL property of the lines group.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewLL(
        val x: List<Int>,
        val y: List<Int>
)
