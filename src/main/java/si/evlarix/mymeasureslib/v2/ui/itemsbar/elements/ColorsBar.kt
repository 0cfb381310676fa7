/*
 * Shows nine color swatches as ColorRectViews and keeps one of them marked as selected. Each
 * swatch is bound at construction to the BarColor of its position; a click stores that color,
 * re-marks all swatches and then tells the listener, while setSelectedColor re-marks without
 * notifying anyone.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.BarColor
import yd.ColorsBarBinding

class ColorsBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var listener: ColorSelectionListener? = null

    private val binding: ColorsBarBinding = ColorsBarBinding.inflate(LayoutInflater.from(context), this, true)
    private val colorViews = ArrayList<ColorRectView>()
    /**
     * YELLOW stays marked from construction until another color is set or clicked.
     */
    private var selectedColor = BarColor.YELLOW

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        colorViews.add(binding.colorRect1)
        colorViews.add(binding.colorRect2)
        colorViews.add(binding.colorRect3)
        colorViews.add(binding.colorRect4)
        colorViews.add(binding.colorRect5)
        colorViews.add(binding.colorRect6)
        colorViews.add(binding.colorRect7)
        colorViews.add(binding.colorRect8)
        colorViews.add(binding.colorRect9)
        for ((i, view) in colorViews.withIndex()) {
            // A position with no BarColor still gets a swatch, painted and reported as DARK_GRAY.
            val colorData = BarColor.fromIndex(i) ?: BarColor.DARK_GRAY
            view.setColors(colorData.fillColor, colorData.strokeColor)
            view.setOnClickListener { onColorClicked(colorData, it) }
        }
        refreshSelection()
    }

    private fun onColorClicked(colorData: BarColor, view: View) {
        setSelectedColor(colorData)
        listener?.onColorSelected(colorData)
    }

    /**
     * Only the view at selectedColor.index is marked; if that index lies outside 0 to 8, no view
     * is.
     */
    private fun refreshSelection() {
        for ((i, view) in colorViews.withIndex()) {
            if (i == selectedColor.index) view.setSelectedData(true)
            else view.setSelectedData(false)
        }
    }

    fun setSelectedColor(color: BarColor) {
        selectedColor = color
        refreshSelection()
    }

    fun setColorsBarListener(listener: ColorSelectionListener?) {
        this.listener = listener
    }

    interface ColorSelectionListener {
        fun onColorSelected(color: BarColor)
    }
}
