/*
 * Wraps an UploadImageOssData payload with an integer code and a message that may be null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class UploadImageOssBean(
    val data: UploadImageOssData,
    val code: Int,
    val msg: String?
)
