/*
 * Serializable holder for a nullable list of CalraVioEntity items.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

import calravio.talvavan.com.lib.model.CalraVioEntity

import java.io.Serializable

data class AdviceBean(val list: List<CalraVioEntity>?) : Serializable
