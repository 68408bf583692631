/*
 * Holds the non-null list of ReportDataRecord entries carried inside ReportBean.data.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

data class ReportData(
    val data: List<ReportDataRecord>
)
