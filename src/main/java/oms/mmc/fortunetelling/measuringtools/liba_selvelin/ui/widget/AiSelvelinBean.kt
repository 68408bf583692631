/*
 * Holds one labelled item of the widget: its text, hand side, drawn flag and transient geometry,
 * which the serialization hooks carry as ten floats after the default fields.
 */
package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import android.graphics.PointF
import android.graphics.RectF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Serializable; PointF and RectF are Android classes that are not, so writeObject and readObject
 * carry their coordinates.
 */
data class AiSelvelinBean(
    //标签
    var text: String,
    //是否左手
    var isLeft: Boolean = true,
    //需要连线的点
    @Transient var endPoint: PointF,
    //所占矩形位置
    @Transient var rectF: RectF = RectF(),
    //需要连线的线的起点
    @Transient var startPoint: PointF = PointF(),
    //线条中心点
    @Transient var centerPoint: PointF = PointF(),
    //是否绘制了
    var isDraw: Boolean = false
) : Serializable {
    /**
     * Order is end x, y, rect left, top, right, bottom, start x, y, center x, y; readObject must
     * read in this order.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        for (value in floatArrayOf(endPoint.x, endPoint.y, rectF.left, rectF.top, rectF.right, rectF.bottom,
                startPoint.x, startPoint.y, centerPoint.x, centerPoint.y)) {
            out.writeFloat(value)
        }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Kotlin evaluates arguments left to right, so each point reads x before y and the rect
        // reads left, top, right, bottom, matching writeObject.
        endPoint = PointF(input.readFloat(), input.readFloat())
        rectF = RectF(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
        startPoint = PointF(input.readFloat(), input.readFloat())
        centerPoint = PointF(input.readFloat(), input.readFloat())
    }
}
