/*
 * Serializable holder of introduction texts, a list title and its IntroduceData entries.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class IntroduceBean(
    val introduceContent: String,
    val introduceDetailContent: String,
    val listTitle: String,
    val master: List<IntroduceData>
) : Serializable {
}
