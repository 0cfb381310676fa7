/*
 * Draws a horizontal slider whose round thumb shows an integer value, and lets the user drag it
 * across stepCount evenly spaced stops that map linearly onto a range, 4 to 40 by default. Touches
 * go through setProgressFromTouch into setSnappedFraction, which clamps and snaps the shared
 * fraction field. updateLayout then rebuilds the track and thumb geometry from fraction and the
 * view width and queues a redraw for onDraw. calculatedProgress turns fraction into the shown
 * number and into the value passed to SizeChangeListener. The listener hears every snap not made
 * with isInit true, as setAbsoluteProgress does, plus the end of each touch.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import aa.RoundingUtils
import od.DisplayUtils
import xd.ColorIds
import kotlin.math.abs
import kotlin.math.ceil

class TextSizeSeekBar(context: Context?, attrs: AttributeSet?) : View(context, attrs),
    View.OnTouchListener {
    /**
     * Bounds of the value scale that fraction maps onto; init sets them to 4 and 40 through
     * setRange.
     */
    private var maxValue = 1f
    private var minValue = 0f
    /**
     * Thumb position as a share of the track, 0 to 1; setSnappedFraction keeps it on a tick, so
     * the starting 0.7 becomes 6/9 with 10 steps.
     */
    private var fraction = 0.7f
    /**
     * Number of selectable stops including both ends, spaced 1/(stepCount - 1) apart.
     */
    private var stepCount = 10
    private var trackHeight = 0f
    private var thumbDiameter = 0f
    /**
     * Half the thumb diameter rounded up to whole pixels; updateLayout leaves this much room at
     * each end, so a thumb centered on either end of the track stays inside the view.
     */
    private var thumbRadius = 0
    private var tracking = false
    private var listener: SizeChangeListener? = null
    private val trackRect = RectF()
    private val thumbRect = RectF()
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private val tickPaint = Paint()
    private val trackPath = Path()
    private val thumbFillPaint = Paint()
    private val textPaint = Paint()
    private val thumbStrokePaint = Paint()

    init {
        fillPaint.isAntiAlias = true
        strokePaint.isAntiAlias = true
        tickPaint.isAntiAlias = true
        thumbFillPaint.isAntiAlias = true
        thumbStrokePaint.isAntiAlias = true
        textPaint.isAntiAlias = true
        fillPaint.color = DisplayUtils.resolveColor(this.context, ColorIds.backgroundColor)
        strokePaint.style = Paint.Style.FILL
        strokePaint.color = DisplayUtils.resolveColor(this.context, ColorIds.foregroundColor)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = DisplayUtils.dpToPx(this.context, 2f)
        tickPaint.style = Paint.Style.STROKE
        tickPaint.strokeWidth = DisplayUtils.dpToPx(this.context, 1f)
        tickPaint.color = DisplayUtils.resolveColor(this.context, ColorIds.foregroundColor)
        thumbFillPaint.color = DisplayUtils.resolveColor(this.context, ColorIds.backgroundColor)
        thumbStrokePaint.color = DisplayUtils.resolveColor(this.context, ColorIds.foregroundColor)
        thumbFillPaint.style = Paint.Style.FILL
        thumbStrokePaint.style = Paint.Style.STROKE
        thumbStrokePaint.strokeWidth = DisplayUtils.dpToPx(this.context, 2f)
        textPaint.color = DisplayUtils.resolveColor(this.context, ColorIds.foregroundColor)
        textPaint.textAlign = Paint.Align.CENTER
        trackHeight = DisplayUtils.dpToPx(this.context, 8f)
        thumbDiameter = DisplayUtils.dpToPx(this.context, 32f)
        thumbRadius = ceil(thumbDiameter / 2f).toInt()
        textPaint.textSize = thumbDiameter * 0.4f
        this.setOnTouchListener(this)
        // The range is set before the first snap because calculatedProgress reads minValue and
        // maxValue; the listener is still null here, so no callback fires.
        setRange(4f, 40f)
        setSnappedFraction(fraction)
        // The view width is still 0 at this point, so the geometry is provisional until onLayout
        // recomputes it.
        updateLayout()
    }

    private fun updateLayout() {
        // With width 400 and thumbRadius 48, trackLength is 304 and start is 48, and fraction 6/9
        // puts filledStop at about 250.7, which rounds to 251.
        val trackLength = (width - 2 * thumbRadius).toFloat()
        val filledLength = fraction * trackLength
        val centerX = width / 2f
        val centerY = height / 2f
        val start = centerX - trackLength / 2f
        val filledStop = start + filledLength
        trackRect[Math.round(start).toFloat(), Math.round(centerY - trackHeight / 2f).toFloat(), Math.round(centerX + trackLength / 2f).toFloat()] =
            Math.round(trackHeight / 2f + centerY).toFloat()
        // Covers the filled part of the track; onDraw uses only its right edge and vertical
        // middle, as the thumb center.
        thumbRect[Math.round(start).toFloat(), Math.round(centerY - trackHeight / 2f).toFloat(), Math.round(filledStop).toFloat()] =
            Math.round(centerY + trackHeight / 2f).toFloat()
        trackPath.reset()
        trackPath.addRoundRect(
            trackRect,
            filledLength / 2f,
            filledLength / 2f,
            Path.Direction.CW
        )
        // Queues a redraw instead of drawing here, and unlike invalidate it may be called off the
        // UI thread.
        postInvalidate()
    }

    private fun setProgressFromTouch(x: Float, y: Float) {
        // Subtracts one thumb radius and divides by the full view width; the result is then
        // clamped and snapped, and y plays no part.
        setSnappedFraction((x - thumbRadius) / width)
    }

    fun setSnappedFraction(
        fraction: Float,
        isInit: Boolean = false
    ) {
        // Clamping first makes a drag past either end land on the first or last tick.
        var finalValue = fraction
        if (fraction > 1) {
            finalValue = 1f
        } else if (fraction < 0) {
            finalValue = 0f
        }
        // With stepCount 10, a clamped 0.7 is 0.033 from 6/9 and 0.078 from 7/9, so 6/9 wins, and
        // on an exact tie the strict comparison keeps the lower tick. With stepCount below 2, no
        // tick passes the comparison, so the clamped value is kept unsnapped.
        var closestTick = finalValue
        var minDistance = 1f
        for (i in 0 until stepCount) {
            val tickFraction = i * 1f / (stepCount - 1)
            val distance = abs(finalValue - tickFraction)
            if (distance < minDistance) {
                minDistance = distance
                closestTick = tickFraction
            }
        }
        this.fraction = closestTick
        updateLayout()
        // isInit only suppresses the callback, not the layout update; otherwise the callback fires
        // on every call, even when the snapped value is unchanged.
        if (!isInit) {
            listener?.onProgressChanged(calculatedProgress.toFloat())
        }
    }

    /**
     * Only stores the bounds without re-snapping or redrawing, so the shown number follows the new
     * range at the next draw.
     */
    fun setRange(minMm: Float, maxMm: Float) {
        minValue = minMm
        maxValue = maxMm
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.drawPath(trackPath, fillPaint)
        val canvasWidth = trackRect.width()
        // Spacing follows the rounded track width. Only interior ticks are drawn, and the outline
        // drawn next covers the ends and is painted over the ticks.
        val tickDistance = canvasWidth / (stepCount - 1)
        for (i in 1 until stepCount - 1) {
            canvas.drawLine(
                trackRect.left + i * tickDistance,
                trackRect.top,
                trackRect.left + i * tickDistance,
                trackRect.bottom,
                tickPaint
            )
        }
        canvas.drawPath(trackPath, strokePaint)
        val centerX = thumbRect.right
        val centerY = thumbRect.top + (thumbRect.bottom - thumbRect.top) / 2f
        // The radius is reduced by the stroke width so the 2dp outline, centered on that radius,
        // stays within the thumb diameter; fill and outline use the same circle.
        canvas.drawCircle(
            centerX,
            centerY,
            thumbDiameter / 2f - thumbStrokePaint.strokeWidth,
            thumbFillPaint
        )
        canvas.drawCircle(
            centerX,
            centerY,
            thumbDiameter / 2f - thumbStrokePaint.strokeWidth,
            thumbStrokePaint
        )
        // ascent is negative, so half of descent plus ascent is the offset from the baseline to
        // the text's middle; subtracting it centers the number vertically.
        val textOffset = (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(
            calculatedProgress.toString(),
            centerX,
            centerY - textOffset,
            textPaint
        )
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        updateLayout()
    }

    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        // Multi-finger events are consumed but leave the value unchanged.
        if (event.pointerCount > 1) {
            return true
        }
        // Every event, moves included, repositions the thumb and fires onProgressChanged; only up
        // and cancel also report onTrackingStopped.
        setProgressFromTouch(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> tracking = true

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = false
                listener?.onTrackingStopped(calculatedProgress.toFloat())
            }
            else -> {
            }
        }
        // Returning true claims the gesture, so later move and up events keep arriving.
        return true
    }

    fun setAbsoluteProgress(
        absoluteValue: Float
    ) {
        // For example, 13 in the 4 to 40 range gives 0.25, which snaps to 2/9 and displays 12,
        // without notifying onProgressChanged.
        setSnappedFraction((absoluteValue - minValue) / (maxValue - minValue), true)
    }

    fun setAvailableSizeValues(count: Int) {
        // Only changes the count; the current fraction stays where it is until the next
        // setSnappedFraction.
        stepCount = count
    }

    fun getAvailableSizeValues(): Int {
        return stepCount
    }

    val calculatedProgress: Int
        get() {
            // For example, a fraction of 6/9 over 4 to 40 gives 28.
            return RoundingUtils.roundToInt((fraction * (maxValue - minValue) + minValue).toFloat())
        }

    fun setTextSizeSeekBarListener(l: SizeChangeListener?) {
        listener = l
    }

    interface SizeChangeListener {
        fun onProgressChanged(newValue: Float)
        fun onTrackingStopped(newValue: Float)
    }

    companion object {
        private val TAG = TextSizeSeekBar::class.java.simpleName
    }
}
