/*
 * Row of ten FrameColorRectView swatches, each tied by its position to the FrameColor with the
 * same index. Tapping one makes it the only highlighted swatch and then reports the color to the
 * listener. selectedColor holds the choice, and refreshSelection pushes it to every swatch by
 * comparing indexes.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.FrameColor
import yd.FrameColorsBarBinding

/**
 * Color selection bar for frames.
 * Contains 10 color rectangles for different frame colors.
 */
class FrameColorsBar : FrameLayout {
    private val binding: FrameColorsBarBinding

    /**
     * Order matters: a view's position is the index passed to FrameColor.fromIndex and compared in
     * refreshSelection.
     */
    private val colorRects: ArrayList<FrameColorRectView> = ArrayList()

    var listener: ColorSelectionListener? = null

    // Initialize with default color (Dark Gray)
    private var selectedColor: FrameColor = FrameColor.DARK_GRAY

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        // Inflate the layout using view binding
        binding = FrameColorsBarBinding.inflate(LayoutInflater.from(context), this, true)
        // Set layout params to match_parent width and wrap_content height
        setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        colorRects.add(binding.colorRect1)
        colorRects.add(binding.colorRect2)
        colorRects.add(binding.colorRect3)
        colorRects.add(binding.colorRect4)
        colorRects.add(binding.colorRect5)
        colorRects.add(binding.colorRect6)
        colorRects.add(binding.colorRect7)
        colorRects.add(binding.colorRect8)
        colorRects.add(binding.colorRect9)
        colorRects.add(binding.colorRect10)

        colorRects.forEachIndexed { index, view ->
            val frameColor = FrameColor.fromIndex(index) ?: FrameColor.DARK_GRAY
            view.setColors(frameColor.colorValue())

            view.setOnClickListener {
                // The bar updates its own highlight before notifying; the listener hears only
                // about taps, never about setSelectedColor calls.
                setSelectedColor(frameColor)
                listener?.onColorSelected(frameColor)
            }
        }

        // Initialize selection state
        refreshSelection()
    }

    /**
     * Every swatch gets an explicit true or false, so an earlier highlight is cleared; if the
     * selected index is outside 0..9, no swatch is highlighted.
     */
    private fun refreshSelection() {
        colorRects.forEachIndexed { colorIndex, testRectView ->
            if (colorIndex == selectedColor.index()) {
                testRectView.setSelectedData(true)
            } else {
                testRectView.setSelectedData(false)
            }
        }
    }

    /**
     * Lets the owner sync the highlight with the edited item; it does not call the listener.
     */
    fun setSelectedColor(color: FrameColor) {
        this.selectedColor = color
        refreshSelection()
    }

    /**
     * Listener interface for color selection.
     */
    interface ColorSelectionListener {
        fun onColorSelected(color: FrameColor)
    }

    /**
     * Same effect as assigning the public listener property; null detaches it.
     */
    fun setFrameColorsBarListener(listener: ColorSelectionListener?) {
        this.listener = listener
    }
}
