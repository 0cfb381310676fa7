/*
 * Multi-line text field that draws ruled lines behind its text, like notepaper, and tells a
 * listener when the back key is released before the input method handles it. The line and text
 * colors come from theme attributes read once in init.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import od.DisplayUtils
import xd.ColorIds

class NotesEditText(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatEditText(
    context, attrs
) {
    private var listener: OnImeBackListener? = null
    private val linePaint: Paint

    init {
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.isDither = true
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = DisplayUtils.dpToPx(
            context,
            1F
        )
        linePaint.color = DisplayUtils.getColorFromAttr(
            context,
            ColorIds.notesLineColor
        )
        setTextColor(
            DisplayUtils.getColorFromAttr(
                context,
                ColorIds.notesTextColor
            )
        )
    }

    override fun onDraw(canvas: Canvas) {
        val left: Int = getLeft()
        val right: Int = getRight()
        val paddingTop: Int = getPaddingTop()
        val paddingBottom: Int = getPaddingBottom()
        val paddingLeft: Int = getPaddingLeft()
        val paddingRight: Int = getPaddingRight()
        val height: Int = getHeight()
        val lineHeight: Int = getLineHeight()
        // Integer division counts only whole text lines that fit; e.g. height 200, 10 padding at
        // top and bottom and line height 40 give 4 lines, at y 50, 90, 130 and 170.
        val numberOfLines = (height - paddingTop - paddingBottom) / lineHeight
        for (i in 0..<numberOfLines) {
            val lineY = (lineHeight * (i + 1) + paddingTop).toFloat()
            canvas.drawLine(
                (left + paddingLeft).toFloat(),
                lineY,
                (right - paddingRight).toFloat(),
                lineY,
                linePaint
            )
        }
        // Called after the lines are drawn so the text is painted over them.
        super.onDraw(canvas)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of back is handled, so the listener fires once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener!!.onImeBackPressed()
            }
            // Returning false leaves the event unconsumed, so normal back handling, such as
            // closing the keyboard, still runs after the listener.
            return false
        }

        return super.onKeyPreIme(keyCode, event)
    }

    fun setNotesEditTextListener(listener: OnImeBackListener?) {
        this.listener = listener
    }

    interface OnImeBackListener {
        fun onImeBackPressed()
    }
}
