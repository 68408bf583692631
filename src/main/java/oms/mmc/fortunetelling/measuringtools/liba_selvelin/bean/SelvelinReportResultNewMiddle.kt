package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * 中指
 * @property [score]	分数
 */
data class SelvelinReportResultNewMiddle(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
)
