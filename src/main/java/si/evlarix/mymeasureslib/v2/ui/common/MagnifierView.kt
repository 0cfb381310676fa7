/*
 * Draws an enlarged copy of a content view around a touch point inside a circle, framed by an
 * overlay drawable, and hops between corners of an anchor view. setViews must supply both views
 * before moveTo is called. moveTo repositions the magnifier using the anchor's size and stores the
 * canvas-space touch point. onDraw then renders the content view scaled into an offscreen bitmap
 * centred on that point, with the listener called just before and after. onLayout sizes the
 * circle, frame and bitmap to the view.
 */
package si.evlarix.mymeasureslib.v2.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import res.DrawableIds

internal class MagnifierView(context: Context?, attrs: AttributeSet?) : android.view.View(context, attrs) {
    private var clipPath: Path = Path()
    private var paint: Paint? = null
    private var radius = 0f
    private var scale = 2f
    private var bitmap: Bitmap
    private var magnifiedCanvas = Canvas()

    private var contentView: View? = null
    private var anchorView: View? = null
    private val touchPoint: FloatArray = FloatArray(2)
    private var listener: MagnifierListener? = null

    private var overlayDrawable: Drawable? = null
    private var position: Corner = Corner.TOP_LEFT

    init {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        setup()
    }

    private fun setup() {
        // Placeholder radius and clip path; onLayout replaces both from the view's real size.
        radius = 100.0f
        paint = Paint()
        paint!!.apply {
            isAntiAlias = true
        }
        clipPath = Path().apply {
            addCircle(0.0f, 0.0f, radius, Path.Direction.CCW);
        }

        overlayDrawable =
            ContextCompat.getDrawable(context, DrawableIds.magnifier_frame)
    }

    // Moves the magnifier to another corner when the touch point reaches the one it occupies
    fun updateCorner(x: Float, y: Float) {
        // Rounds the touch position to the nearer half of the anchor: with an anchor 1000 px wide,
        // x = 300 gives 0 and x = 600 gives 1.
        val hz = Math.round(x / anchorView!!.width)
        val vz = Math.round(y / anchorView!!.height)
        // No corner matches the bottom-right half (1, 1), so a touch there leaves the magnifier
        // where it is.
        val newCorner = Corner.values().find { it.horizontal() == hz && it.vertical() == vz }
        if (newCorner == position) {
            // Adding 1 plus a random 0..size-2 to the current ordinal, modulo size, never gives
            // the current index; from TOP_LEFT (0) the result is 1 or 2.
            val newPos = (newCorner.ordinal + 1 + (Math.random() * (Corner.values().size - 1))
                .toInt()) % Corner.values().size
            position = Corner.values()[newPos]
            // Right and bottom corners subtract this view's own width or height so it stays inside
            // the anchor; y is offset by the anchor's y.
            animate()
                .x(
                    (position.horizontal() * anchorView!!.width
                            - if (position.horizontal() != 0) width else 0).toFloat()
                )
                .y(anchorView!!.y + position.vertical() * anchorView!!.height -
                        if (position.vertical() != 0) height else 0)
                .start()
        }
    }

    fun setViews(contentView: View?, anchorView: View?) {
        this.contentView = contentView
        this.anchorView = anchorView
    }

    fun moveTo(screenX: Float, screenY: Float, canvasX: Float, canvasY: Float) {
        updateCorner(screenX, screenY)
        touchPoint[0] = canvasX
        touchPoint[1] = canvasY
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        magnifiedCanvas.drawColor(Color.DKGRAY)
        magnifiedCanvas.save()
        magnifiedCanvas.scale(scale, scale)
        // After scaling, this puts the touch point at the bitmap centre: scale 2, bitmap 200 px
        // wide and touch x 500 give translate -450, and 500 maps to 2 × (500 − 450) = 100.
        magnifiedCanvas.translate(
            ((-touchPoint[0]) + ((bitmap.width / 2f) / scale)),
            ((-touchPoint[1]) + ((bitmap.height / 2f) / scale))
        )
        listener?.onDrawStart()
        contentView?.draw(magnifiedCanvas)
        listener?.onDrawEnd()
        canvas.clipPath(clipPath)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Undoes the scale and translate so they do not build up on the reused canvas across
        // frames.
        magnifiedCanvas.restore()
        overlayDrawable?.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val minSize = if (width < height) width else height
        val maxSize = if (width > height) width else height
        // Frame radius is 45% of the shorter side and the clip circle 95% of that: a 400 × 300
        // view gives r = 135, radius 128.25 and frame bounds (65, 15, 335, 285).
        var r = minSize*0.9f*0.5f
        radius = r*0.95f

        overlayDrawable!!.setBounds(
            (width/2)-r.toInt(),
            (height/2)-r.toInt(),
            (width/2)+r.toInt(),
            (height/2)+r.toInt())

        clipPath.apply {
            reset()
            addCircle(width / 2.0f, height / 2.0f, radius, Path.Direction.CCW)
        }
        // The offscreen bitmap matches the view size and is reallocated only when that size
        // changes.
        if (bitmap.width != width || bitmap.height != height) {
            // Allocate Bitmap and attach Canvas
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            magnifiedCanvas = Canvas(bitmap)
        }
    }

    fun setScaleValue(newScale: Float) {
        scale = newScale
        invalidate()
    }

    fun setMagnifierListener(listener: MagnifierListener?) {
        this.listener = listener
    }

    /**
     * Indices are 0 for left or top and 1 for right or bottom, matching the rounding in
     * updateCorner.
     */
    enum class Corner(private var horizontalIndex: Int, private var verticalIndex: Int) {
        TOP_LEFT(0, 0),
        BOTTOM_LEFT(0, 1),
        TOP_RIGHT(1, 0);

        fun horizontal(): Int {
            return horizontalIndex
        }

        fun vertical(): Int {
            return verticalIndex
        }


    }

    internal interface MagnifierListener {
        fun onDrawStart()
        fun onDrawEnd()
    }
}
