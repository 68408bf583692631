/*
 * Serializable wrapper around a nullable list of NormalAdStoreData groups.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class NormalAdStoreBean(
    val data: List<NormalAdStoreData>?
) : Serializable {

}
