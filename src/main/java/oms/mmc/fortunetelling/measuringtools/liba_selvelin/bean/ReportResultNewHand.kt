/*
 * Serializable value holding two non-null integer lists. Equality compares both lists element by
 * element.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewHand (
    val x: List<Int>,
    val y: List<Int>
):Serializable
