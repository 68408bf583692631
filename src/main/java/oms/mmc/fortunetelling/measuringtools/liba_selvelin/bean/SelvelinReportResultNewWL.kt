/*
 * Holds x and y integer lists; unlike the palm and finger results, it has no score.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * Nothing here checks that x and y have equal lengths.
 */
data class SelvelinReportResultNewWL(
    val x: List<Int>,
    val y: List<Int>
)
