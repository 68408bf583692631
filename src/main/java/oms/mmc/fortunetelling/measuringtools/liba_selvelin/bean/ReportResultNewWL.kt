/*
 * Like the scored records but without a score: only x and y integer lists.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewWL(val x: List<Int>, val y: List<Int>) : Serializable
