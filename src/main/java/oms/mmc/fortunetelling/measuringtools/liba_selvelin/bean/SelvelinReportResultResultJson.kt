/*
 * Holds one report result as a flat, immutable set of values: integer counts, scores and type
 * codes grouped by the AL, BL, LL, ML and WL prefixes, plus finger comparison codes and nullable
 * strings for element, gender and two URLs.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * The only nullable properties are the five String ones. The is_ connection flags are Int, not
 * Boolean. The ML group has no score or length field.
 */
data class SelvelinReportResultResultJson(
	val AL_BrokenType: Int,
	val AL_ForkingType: Int,
	val AL_LengthType: Int,
	val AL_Num: Int,
	val AL_Score: Int,
	val BL_BrokenType: Int,
	val BL_ForkingType: Int,
	val BL_LengthType: Int,
	val BL_Num: Int,
	val BL_Score: Int,
	val LL_BrokenType: Int,
	val LL_HeadForkingType: Int,
	val LL_LengthType: Int,
	val LL_Num: Int,
	val LL_Score: Int,
	val LL_TailForkingType: Int,
	val ML_BrokenType: Int,
	val ML_ForkingType: Int,
	val ML_Num: Int,
	val WL_BrokenType: Int,
	val WL_LengthType: Int,
	val WL_MiddleForkingType: Int,
	val WL_Num: Int,
	val WL_Score: Int,
	val WL_SlopeType: Int,
	val WL_TailForkingType: Int,
	val comparisonIndexMiddle: Int,
	val comparisonLittleRing: Int,
	val comparisonMiddle: Int,
	val comparisonRingIndex: Int,
	val comparisonRingMiddle: Int,
	val crossType: Int,
	val depthType: Int,
	val element: String?,
	val fingerScore: Int,
	val gender: String?,
	val handUrl: String?,
	val is_BL_ConnectedTo_LL: Int,
	val is_WL_ConnectedTo_AL: Int,
	val palmType: Int,
	val palmUrl: String?
)
