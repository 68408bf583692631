package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * 手掌
 * @property [score]	分数
 */
data class SelvelinReportResultNewPalm(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
)
