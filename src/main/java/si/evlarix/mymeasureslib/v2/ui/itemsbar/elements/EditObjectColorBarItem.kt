/*
 * Bar row that labels and previews an object's two colors with a color picker whose selection is
 * turned off. It starts with a red and white pair until setColors passes the real pair along with
 * the label color.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import xd.StringRes
import yd.ObjectColorBarBinding

class EditObjectColorBarItem(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ObjectColorBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        binding.label.text = resources.getString(StringRes.edit_object_color)
        binding.colorPicker.setSelectable(false)
        binding.colorPicker.setColorPair(Color.RED, Color.WHITE)
    }

    /**
     * Both colors go to the picker in one call, replacing the red and white pair set in init.
     */
    fun setColors(textColor: Int, firstColor: Int, secondColor: Int) {
        binding.label.setTextColor(textColor)
        binding.colorPicker.setColorPair(firstColor, secondColor)
    }
}
