/*
 * Holds an upload's outcome: a status code, a message and two image URLs.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

data class HandUploadResult(
    val handUrl: String,
    val message: String,
    val shootImageUrl: String,
    val status: Int
    )
