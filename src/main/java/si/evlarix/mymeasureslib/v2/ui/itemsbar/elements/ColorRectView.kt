/*
 * Draws one rounded color swatch: a fill, an outline in a second color and a short horizontal bar
 * in that outline color, optionally over a larger highlighted rounded background. The integer
 * selectionState picks the look in onDraw; setSelectedData sets it to 1 or 0 and requests a
 * redraw, while updateSelection may also set it to -1 without requesting one.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import od.DisplayUtils
import xd.ColorIds

class ColorRectView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * 1 draws the highlighted background plus a swatch inset 4dp, 0 draws the 4dp-inset swatch
     * alone, and any other value insets the swatch only by the 2dp stroke width.
     */
    private var selectionState = 0
    private var strokeColor = Color.WHITE
    private var fillColor = Color.RED
    private var selectedColor = DisplayUtils.getColor(context, ColorIds.selectedItemBackground)
    private val path: Path = Path()
    private val rect: RectF = RectF()
    private var paint: Paint = Paint()
    private val cornerRadii = FloatArray(8)

    /**
     * Selecting keeps 0 and 1 as they are and turns -1 into 0; deselecting always gives -1.
     */
    fun updateSelection(selected: Boolean) {
        if (selected) {
            if (selectionState == 0 || selectionState == 1) return // nothing to do
            selectionState = 0 // unselected
        } else selectionState = -1
    }

    fun setColors(fill: Int, stroke: Int) {
        fillColor = fill
        strokeColor = stroke
        postInvalidate()
    }

    init {
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var margin = DisplayUtils.dpToPx(context, 4f)
        val marginSelected = DisplayUtils.dpToPx(context, 10f)
        val strokeWidth = DisplayUtils.dpToPx(context, 2f)
        val cornerRadius = DisplayUtils.dpToPx(context, 6f)
        if (selectionState == 1) {
            // The background fills the whole view and uses the 10dp value as its corner radius.
            for (i in cornerRadii.indices) {
                cornerRadii[i] = marginSelected.toFloat()
            }
            rect.set(0f, 0f, width.toFloat(), height.toFloat())
            path.reset()
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
            paint.color = selectedColor
            paint.style = Paint.Style.FILL
            canvas.drawPath(path, paint)
        } else if (selectionState != 0) {
            margin = strokeWidth
        }
        for (i in cornerRadii.indices) {
            cornerRadii[i] = cornerRadius.toFloat()
        }
        // The stroke is centred on this path, so even the 2dp inset keeps the whole outline inside
        // the view.
        rect.set(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        path.reset()
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW)
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = fillColor
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawPath(path, paint)
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.FILL_AND_STROKE
        // The bar keeps the stroke color: in a 100px square it runs from x 35 to 65 at y 73.
        val yPos = height * .73f
        canvas.drawLine(width * .35f, yPos, width * .65f, yPos, paint)
    }

    fun setSelectedData(selected: Boolean) {
        if (selected) selectionState = 1
        else selectionState = 0
        postInvalidate()
    }
}
