/*
 * Serializable record of name, id and app; only version may be null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class PayReportBean(
    val name: String,
    val id: String,
    val version: String?,
    val app: String
) : Serializable
