/*
 * Immutable record of one report; every field is a non-null String except the Int is_del.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

data class ReportDataRecord (
    val created_at: String,
    val device_sn: String,
    val id: String,
    val version: String,
    val is_del: Int,
    val name: String,
    val report_id: String,
    val updated_at: String,
    val user_id: String
)
