package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

/**
 * 自定义坐标数据类
 *
 */
data class ReportResultNewAL(
        val x: List<Int>,
        val y: List<Int>
) : Serializable
