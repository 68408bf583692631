/*
 * Top-level result that groups the fingers, hand, lines and palm objects with an isLeft flag. All
 * five properties are declared non-null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewBean(
        val fingers: SelvelinReportResultNewFingers,
        val hand: SelvelinReportResultNewHand,
        val isLeft: Boolean,
        val lines: SelvelinReportResultNewLines,
        val palm: SelvelinReportResultNewPalm
)
