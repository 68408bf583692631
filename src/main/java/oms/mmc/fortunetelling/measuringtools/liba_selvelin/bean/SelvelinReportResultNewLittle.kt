package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

/**
 * 小指
 * @property [score]	分数
 */
data class SelvelinReportResultNewLittle(
    val score: Double,
    val x: List<Int>,
    val y: List<Int>
)
