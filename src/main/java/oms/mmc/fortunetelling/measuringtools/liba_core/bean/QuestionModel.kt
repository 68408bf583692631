/*
 * Serializable wrapper around a non-null list of QuestionInfoModel entries.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.bean

import java.io.Serializable

data class QuestionModel(var data: List<QuestionInfoModel>) : Serializable
