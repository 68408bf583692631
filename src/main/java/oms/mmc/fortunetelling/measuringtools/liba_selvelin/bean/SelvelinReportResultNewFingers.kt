/*
 * Groups four non-null per-finger objects: index, little, middle and ring.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultNewFingers(
        val index: SelvelinReportResultNewIndex,
        val little: SelvelinReportResultNewLittle,
        val middle: SelvelinReportResultNewMiddle,
        val ring: SelvelinReportResultNewRing
)
