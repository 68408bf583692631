package oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean

import java.io.Serializable

//手相分析物体
data class ReportResultNewBean(val data: ReportResultNewData?, val code: Int, val msg: String) : Serializable
