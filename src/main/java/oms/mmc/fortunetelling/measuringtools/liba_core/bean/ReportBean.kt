/*
 * Response shape pairing a ReportData payload with an Int code and message.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

data class ReportBean(
    val data: ReportData,
    val code: Int,
    val msg: String
)
