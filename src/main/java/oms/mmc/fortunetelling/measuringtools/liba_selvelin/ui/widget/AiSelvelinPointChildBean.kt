package oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.widget

import android.graphics.PointF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Serializable; PointF is an Android class that is not, so writeObject and readObject carry the
 * point's coordinates.
 */
data class AiSelvelinPointChildBean(@Transient var point: PointF, var isDraw: Boolean = false) : Serializable {
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeFloat(point.x)
        out.writeFloat(point.y)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        point = PointF(input.readFloat(), input.readFloat())
    }
}
