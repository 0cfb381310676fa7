/*
 * One row of an object-editing bar that shows an icon and a label and fills its LinearLayout
 * parent. Callers set the content with setIconAndText and the theming with setColors, in either
 * order.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import yd.ObjectBarBinding

class EditObjectBarItem(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ObjectBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    fun setColors(color: Int, backgroundColor: Int) {
        // SRC_ATOP paints the color over the icon's opaque pixels only, so the icon keeps its
        // shape but takes the same color as the label.
        binding.icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        binding.label.setTextColor(color)
        binding.root.setBackgroundColor(backgroundColor)
    }

    fun setIconAndText(iconRes: Int, text: String) {
        binding.icon.setImageResource(iconRes)
        binding.label.text = text
    }
}
