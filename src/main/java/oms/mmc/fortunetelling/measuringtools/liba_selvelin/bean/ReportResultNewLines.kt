/*
 * Bundles three non-null result objects. As a data class, copy() can swap one and keep the rest.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewLines (
    val AL: ReportResultNewAL,
    val LL: ReportResultNewLL,
    val WL: ReportResultNewWL
):Serializable
