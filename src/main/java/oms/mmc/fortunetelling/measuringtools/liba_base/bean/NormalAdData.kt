/*
 * Serializable ad item; title, image URL and content may each be null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class NormalAdData(
    val title: String?,
    val imgUrl: String?,
    val content: String?
) : Serializable {

}
