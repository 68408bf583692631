package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import android.graphics.PointF
import android.graphics.RectF
import java.io.Serializable

/**
 * Serializable, so every field type must be too; PointF and RectF are Android classes.
 */
data class AiSelvelinBean(
    //标签
    var text: String,
    //是否左手
    var isLeft: Boolean = true,
    //需要连线的点
    var endPoint: PointF,
    //所占矩形位置
    var rectF: RectF = RectF(),
    //需要连线的线的起点
    var startPoint: PointF = PointF(),
    //线条中心点
    var centerPoint: PointF = PointF(),
    //是否绘制了
    var isDraw: Boolean = false
) : Serializable
