/*
 * Serializable wrapper around a list of NormalAdData, which may be null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.bean

import java.io.Serializable

data class NormalAdBean(
    val data: List<NormalAdData>?
) : Serializable {

}
