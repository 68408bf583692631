package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * 无名
 * @property [score]	分数
 */
data class SelvelinReportResultNewRing(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
)
