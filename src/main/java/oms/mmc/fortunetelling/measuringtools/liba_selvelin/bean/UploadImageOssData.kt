/*
 * Carries res_id, thumb_url and url as strings, none of them nullable.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class UploadImageOssData(
    val res_id: String,
    val thumb_url: String,
    val url: String
)
