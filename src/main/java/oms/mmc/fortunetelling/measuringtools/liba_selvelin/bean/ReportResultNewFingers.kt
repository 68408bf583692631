/*
 * Bundles four per-finger results: index, little, middle and ring. Every one must be non-null.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewFingers (
    val index: ReportResultNewIndex,
    val little: ReportResultNewLittle,
    val middle: ReportResultNewMiddle,
    val ring: ReportResultNewRing
):Serializable
