/*
 * Groups three non-null objects, AL, LL and WL, each with its own type.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewLines(
        val AL: SelvelinReportResultNewAL,
        val LL: SelvelinReportResultNewLL,
        val WL: SelvelinReportResultNewWL
)
