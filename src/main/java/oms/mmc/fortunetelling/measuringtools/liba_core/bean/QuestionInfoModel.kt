/*
 * Mutable Serializable record of five non-null strings describing one question entry.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

import java.io.Serializable

data class QuestionInfoModel(var url: String, var iconUrl: String, var title: String, var subTitle: String, var number: String) : Serializable
