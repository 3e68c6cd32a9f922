package app.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis renderer that draws a label holding line breaks as one line per part, stacked downwards
 * from the usual label position.
 */
class MultiLineAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabel(c: Canvas, formattedLabel: String?, x: Float, y: Float, paint: Paint, angleDegrees: Float) {
        val lines = formattedLabel?.split("\n") ?: return
        for ((index, line) in lines.withIndex()) {
            super.drawLabel(c, line, x, y + index * paint.textSize, paint, angleDegrees)
        }
    }
}
