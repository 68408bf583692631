/*
 * Serializable entry with name, avatar, label and introduction; every field is non-null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class IntroduceData(
    val name: String,
    val avatar: String,
    val label: String,
    val introduce: String
) : Serializable {
}
