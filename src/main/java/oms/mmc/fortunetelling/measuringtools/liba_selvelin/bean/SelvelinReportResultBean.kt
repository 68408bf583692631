/*
 * Holds a report result: a nullable image URL, a nested result object and an integer status.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class SelvelinReportResultBean(
        val resultImageUrl: String?,
        val resultJson: SelvelinReportResultResultJson,
        val status: Int
)
