/*
 * Bar row that labels and previews an object's single frame color with a color picker whose
 * selection is turned off. It shows red until setColors supplies the label color and the frame
 * color.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import xd.StringRes
import yd.ObjectFrameColorBarBinding

class EditObjectFrameColorBarItem(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding = ObjectFrameColorBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        binding.label.text = resources.getString(StringRes.edit_object_frame_color)
        binding.colorPicker.setSelectable(false)
        binding.colorPicker.setColors(Color.RED)
    }

    /**
     * Unlike the two-color row, only one color is passed to the picker here.
     */
    fun setColors(textColor: Int, color: Int) {
        binding.label.setTextColor(textColor)
        binding.colorPicker.setColors(color)
    }

}
