/*
 * Serializable group with a nullable title, tag and list of NormalAdData items.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class NormalAdStoreData(
    val title: String?,
    val tag: String?,
    val data: List<NormalAdData>?
) : Serializable {

}
