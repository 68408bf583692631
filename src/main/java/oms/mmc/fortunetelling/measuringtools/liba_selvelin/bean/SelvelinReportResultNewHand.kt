/*
 * Holds two integer lists, x and y, with value-based data-class equality.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewHand(
        val x: List<Int>,
        val y: List<Int>
)
