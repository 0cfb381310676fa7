/*
 * Custom slider that draws a horizontal track, a filled progress segment and a round thumb at the
 * segment's end, and handles its own touches. Progress is held as a fraction from 0 to 1.
 * setAbsoluteRange and setAbsoluteProgress map an outside value into that fraction, and
 * calculatedProgress maps it back for listeners. Every change goes through setProgress, which
 * clamps the value, rebuilds the rects in updateRects and calls onProgressChanged; releasing a
 * touch also fires onProgressReleased.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import kotlin.math.ceil
import od.DisplayUtils

class HorizontalSeekBar(
    context: Context?,
    attrs: AttributeSet?,
) : View(context, attrs), OnTouchListener {

    private var trackRect: RectF = RectF()
    private var progressRect: RectF = RectF()

    private var trackPaint: Paint = Paint()
    private var progressPaint: Paint = Paint()
    private var thumbPaint: Paint = Paint()
    private var thumbStrokePaint: Paint = Paint()
    private var dragging: Boolean = false
    private var listener: SeekListener? = null
    /**
     * Fraction of the track, kept within 0..1 by setProgress; it starts at 0.7 until a caller sets
     * it.
     */
    private var progress: Float = 0.7f
    private var minValue = 0F
    private var maxValue = 1F
    private var trackHeight: Float = 0.0F
    private var thumbDiameter: Float = 0.0F

    /**
     * Half the thumb diameter rounded up to whole pixels, e.g. a 36.6px diameter gives 19. The
     * track is inset by this amount at each end so the thumb stays inside the view.
     */
    private var thumbRadius: Int

    init {
        trackPaint.isAntiAlias = true
        progressPaint.isAntiAlias = true
        thumbPaint.isAntiAlias = true
        thumbStrokePaint.isAntiAlias = true
        thumbPaint.color = Color.WHITE
        thumbStrokePaint.color = Color.BLACK
        thumbPaint.style = Paint.Style.FILL
        thumbStrokePaint.style = Paint.Style.STROKE
        thumbStrokePaint.strokeWidth = DisplayUtils.dpToPx(
            getContext(),
            2f
        )
        trackHeight = DisplayUtils.dpToPx(
            getContext(),
            4f
        )
        thumbDiameter = DisplayUtils.dpToPx(
            getContext(),
            24f
        )
        thumbRadius = ceil((thumbDiameter / 2.0f).toDouble()).toInt()

        setOnTouchListener(this)

        // Width and height are still zero here; onLayout recomputes the rects once the view has
        // its size.
        updateRects()
    }

    /**
     * Example: width 200, height 48, thumbRadius 12, trackHeight 8 and progress 0.5 give a track
     * from x 12 to 188 and y 20 to 28, and a progress rect ending at x 100, where onDraw centers
     * the thumb.
     */
    private fun updateRects() {
        val trackWidth = (width - (thumbRadius * 2)).toFloat()
        val progressWidth = progress * trackWidth
        val center = width / 2f
        val centerY = height / 2f
        val startX = center - (trackWidth / 2)
        val progressX: Int = Math.round(progressWidth + startX)

        val startY: Int = Math.round(centerY - trackHeight / 2.0F)
        val endY: Int = Math.round(centerY + trackHeight / 2.0F)

        trackRect.set(
            Math.round(startX).toFloat(),
            startY.toFloat(),
            Math.round(center + trackWidth / 2).toFloat(),
            endY.toFloat()
        )
        progressRect.set(
            Math.round(startX).toFloat(),
            startY.toFloat(),
            progressX.toFloat(),
            endY.toFloat()
        )

        postInvalidate()
    }

    private fun updateProgressFromTouch(x: Float, y: Float) {
        // Takes the touch x minus the thumb radius as a share of the full width; e.g. x 112 on a
        // 200px view with radius 12 gives 0.5. setProgress clamps touches beyond either end, and y
        // is not used.
        val progress = (x - thumbRadius) / width

        this.setProgress(progress)
    }

    fun setColors(fillColor: Int, strokeColor: Int) {
        trackPaint.color = strokeColor
        progressPaint.color = fillColor
        thumbPaint.color = fillColor
        thumbStrokePaint.color = strokeColor
        postInvalidate()
    }

    /**
     * Only stores the range; it neither redraws nor changes the stored fraction. Set it before
     * setAbsoluteProgress, which reads it.
     */
    fun setAbsoluteRange(min: Float, max: Float) {
        this.minValue = min
        this.maxValue = max
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        // Draw the background track, then progress
        canvas.drawRect(trackRect, trackPaint)
        canvas.drawRect(progressRect, progressPaint)

        // Get the center of the thumb (i.e. the end of the progress)
        val thumbCenterX = progressRect.right
        val thumbCenterY = (progressRect.top + (progressRect.bottom - progressRect.top) / 2.0f)
        // The stroke width is subtracted so the stroked circle, whose stroke straddles the radius,
        // stays within the thumb diameter.
        val radius = thumbDiameter / 2f - thumbStrokePaint.strokeWidth

        // Draw the thumb
        canvas.drawCircle(thumbCenterX, thumbCenterY, radius, thumbPaint)
        canvas.drawCircle(thumbCenterX, thumbCenterY, radius, thumbStrokePaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        updateRects()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Gestures with more than one pointer are consumed without moving the thumb.
        if (event.pointerCount > 1) {
            return true
        }

        // Every event, including moves and the final up, sets the progress and so triggers
        // onProgressChanged.
        updateProgressFromTouch(event.x, event.y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> dragging = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Fires after the up event's own onProgressChanged, with the same value.
                listener?.onProgressReleased(calculatedProgress)
            }
        }
        return true
    }

    /**
     * Sets the progress of the indicator.
     *
     * @param progress a Float value between the absolute min and max.
     */
    fun setAbsoluteProgress(progress: Float) {
        // Maps min..max onto 0..1; e.g. a range of 10..50 and a value of 30 give 0.5. Values
        // outside the range are clamped by setProgress.
        this.setProgress((progress - minValue) / (maxValue - minValue))
    }

    /**
     * Sets the progress of the indicator.
     *
     * @param progress a Float value between 0.0 and 1.0.
     */
    fun setProgress(progress: Float) {
        this.progress = progress

        if (this.progress > 1F) {
            this.progress = 1F
        } else if (this.progress < 0F) {
            this.progress = 0F
        }

        updateRects()

        // Also runs for programmatic changes, not only for drags.
        listener?.onProgressChanged(calculatedProgress)
    }

    /**
     * Inverse of setAbsoluteProgress: a fraction of 0.5 with range 10..50 yields 30.
     */
    val calculatedProgress: Float
        /**
         * @return progress with calculated values
         */
        get() = (progress * (maxValue - minValue)) + minValue


    fun setAnnotationsHorizontalSeekBarListener(listener: SeekListener?) {
        this.listener = listener
    }

    interface SeekListener {
        fun onProgressReleased(progress: Float)
        fun onProgressChanged(progress: Float)
    }
}
