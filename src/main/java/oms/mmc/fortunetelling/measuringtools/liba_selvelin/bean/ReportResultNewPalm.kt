/*
 * Serializable record pairing a palm score with lists of x and y integers.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

data class ReportResultNewPalm(val score: Double, val x: List<Int>, val y: List<Int>) : Serializable
