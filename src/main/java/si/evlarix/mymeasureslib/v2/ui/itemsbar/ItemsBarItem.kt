/*
 * Provides one bar button, an icon with a text label, which the item bars label once and recolor
 * on every state change.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import databinding.ItemsBarItemBinding

class ItemsBarItem(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val binding = ItemsBarItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * SRC_ATOP tints only the icon's drawn pixels and keeps its transparency; a backgroundColor of
     * 0 gives a fully transparent background.
     */
    fun applyColors(iconColor: Int, backgroundColor: Int) {
        binding.btnImage.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        binding.btnText.setTextColor(iconColor)
        binding.root.setBackgroundColor(backgroundColor)
    }

    /**
     * Sets the content only; icon and text colors stay as the last applyColors call left them.
     */
    fun setLabel(iconRes: Int, text: String) {
        binding.btnImage.setImageResource(iconRes)
        binding.btnText.text = text
    }

}
