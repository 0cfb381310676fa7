/*
 * Row of nine ColorRectView swatches for text colors, each tied by its position to the TextColor
 * with the same index. A tap stores that color, updates every swatch's selection and then tells
 * the listener; setSelectedColor does the same without telling it. Blue is selected until a caller
 * sets another color.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.TextColor
import yd.ColorsBarBinding

class TextColorsBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: ColorsBarBinding
    private val colorRects: ArrayList<ColorRectView> = ArrayList()
    var listener: ColorSelectionListener? = null
    private var selectedColor: TextColor = TextColor.BLUE

    init {
        binding = ColorsBarBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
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

        colorRects.forEachIndexed { index, colorRectView ->
            val color = TextColor.fromIndex(index) ?: TextColor.DARK_GRAY
            // Each swatch gets the color's stroke and fill as a pair, stroke first.
            colorRectView.setColors(color.strokeColor(), color.fillColor())

            colorRectView.setOnClickListener {
                setSelectedColor(color)
                listener?.onColorSelected(color)
            }
        }

        refreshSelection()
    }

    private fun refreshSelection() {
        // The first lambda parameter is the position, compared against the selected color's index;
        // exactly one swatch is marked when that index lies in 0..8.
        colorRects.forEachIndexed { color, ratsView ->
            ratsView.setSelectedData(color == selectedColor.index())
        }
    }

    fun setSelectedColor(color: TextColor) {
        selectedColor = color
        refreshSelection()
    }

    fun setTextColorsBarListener(listener: ColorSelectionListener?) {
        this.listener = listener
    }

    interface ColorSelectionListener {
        fun onColorSelected(color: TextColor)
    }
}
