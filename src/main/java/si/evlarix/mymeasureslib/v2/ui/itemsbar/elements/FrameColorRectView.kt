/*
 * Draws one frame-color swatch: an icon drawable inset inside the view with a rounded outline in a
 * caller-set color, plus a thicker ring in the theme's selection color while selected. A
 * three-valued state from the companion constants decides the drawing. setSelectedData sets that
 * state and schedules a redraw, updateSelection only adjusts it, and onDraw reads it to choose the
 * ring and the swatch inset. The path, rect, paint and radii array are created once and reused on
 * every draw.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import od.DisplayUtils
import xd.ColorIds
import xd.DrawableIds

class FrameColorRectView : View {
    private var selectionState: Int = SELECTION_NOT

    /**
     * Color of the 2dp outline around the swatch
     */
    private var borderColor: Int = Color.WHITE

    /**
     * Color of the selection ring
     */
    private var defaultBorderColor: Int = 0

    private var icon: Drawable? = null

    private val path: Path

    private val rect: RectF

    private val paint: Paint

    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects; it is refilled on every draw.
     */
    private val cornerRadii: FloatArray

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        path = Path()
        rect = RectF()
        cornerRadii = FloatArray(8)
        paint = Paint()
        paint.isAntiAlias = true

        defaultBorderColor =
            DisplayUtils.getColorFromAttr(context, ColorIds.frameSelectionColor)

        icon = ContextCompat.getDrawable(
            context,
            DrawableIds.frameColorSwatch
        )
    }

    /**
     * With true, DESELECTED falls back to NOT while NOT and SELECTED stay as they are; with false
     * the state becomes DESELECTED, which narrows the swatch inset to 2dp. No redraw is requested
     * here.
     */
    fun updateSelection(selected: Boolean) {
        if (selected) {
            if (selectionState != SELECTION_NOT && selectionState != SELECTION_SELECTED) {
                selectionState = SELECTION_NOT
            }
        } else {
            selectionState = SELECTION_DESELECTED
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The 4dp value is both the ring's stroke width and the swatch inset; it is a var because
        // the DESELECTED state swaps in the 2dp value.
        var roundCornerRadiusBig = DisplayUtils.dpToPx(getContext(), 4f)
        val roundCornerRadiusSelected = DisplayUtils.dpToPx(getContext(), 8f)
        val roundCornerRadiusSmall = DisplayUtils.dpToPx(getContext(), 2f)
        val roundCornerRadiusNormal = DisplayUtils.dpToPx(getContext(), 6f)

        // The ring path lies half its stroke width inside the bounds, so the stroke's outer edge
        // meets the view edge; e.g. if 4dp is 8px on a 100px-wide view, the path runs from 4 to 96
        // and the stroke covers 0 to 8 and 92 to 100.
        if (selectionState == SELECTION_SELECTED) {
            for (i in cornerRadii.indices) {
                cornerRadii[i] = roundCornerRadiusSelected
            }

            // Selection ring, inset by half its stroke width
            rect.set(
                roundCornerRadiusBig / 2, roundCornerRadiusBig / 2, width - roundCornerRadiusBig / 2, height - roundCornerRadiusBig / 2
            )
            path.reset()
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW)

            paint.strokeWidth = roundCornerRadiusBig
            paint.color = defaultBorderColor
            paint.style = Paint.Style.STROKE
            canvas.drawPath(path, paint)
        } else if (selectionState != SELECTION_NOT) {
            // NOT keeps the 4dp inset without drawing a ring, so selected and unselected swatches
            // stay the same size.
            roundCornerRadiusBig = roundCornerRadiusSmall
        }

        for (i in cornerRadii.indices) {
            cornerRadii[i] = roundCornerRadiusNormal
        }

        // Swatch rect, inset past the selection ring
        rect.set(roundCornerRadiusBig, roundCornerRadiusBig, width - roundCornerRadiusBig, height - roundCornerRadiusBig)
        path.reset()
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW)

        // The icon is stretched to the swatch rect on each draw, so it follows the view size; with
        // no drawable only the outline is drawn.
        if (icon != null) {
            if (icon!!.bounds != null) {
                icon!!.bounds.set(
                    rect.left.toInt(),
                    rect.top.toInt(),
                    rect.right.toInt(),
                    rect.bottom.toInt()
                )
            }
        }

        if (icon != null) {
            icon!!.draw(canvas)
        }

        // The outline reuses the swatch path and is drawn last, so it covers the icon's edge.
        paint.strokeWidth = roundCornerRadiusSmall
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
    }

    /**
     * The value becomes the outline color, not a fill.
     */
    fun setColors(fillColor: Int) {
        this.borderColor = fillColor
        postInvalidate()
    }

    /**
     * Any false call clears both SELECTED and DESELECTED back to NOT.
     */
    fun setSelectedData(isSelected: Boolean) {
        if (isSelected) {
            selectionState = SELECTION_SELECTED
        } else {
            selectionState = SELECTION_NOT
        }
        postInvalidate()
    }

    companion object {
        private const val SELECTION_NOT = 0

        private const val SELECTION_SELECTED = 1

        private const val SELECTION_DESELECTED = -1
    }
}
