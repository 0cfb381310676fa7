/*
 * Reusable settings row that inflates a title, a start icon, an optional subtitle and an optional
 * end icon. A caller fills these in with bind and can call clearBackground to remove the root
 * view's background. The row asks its parent to match the parent's width and height.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bd.SettingsItemBinding

class SettingsItemView(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet) {
    private lateinit var binding: SettingsItemBinding

    init {
        binding = SettingsItemBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    fun bind(title: String, iconRes: Int, subtitle: String? = null, endIconRes: Int? = null) {
        binding.title.text = title
        binding.icon.setImageResource(iconRes)

        // Optional parts are set to GONE rather than INVISIBLE, so a missing subtitle or end icon
        // takes no space. Each call sets visibility both ways, so binding a row again with null
        // hides a part that was shown before.
        if (subtitle != null) {
            binding.subtitle.text = subtitle
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }

        if (endIconRes != null) {
            binding.iconEnd.setImageResource(endIconRes)
            binding.iconEnd.visibility = View.VISIBLE
        } else {
            binding.iconEnd.visibility = View.GONE
        }
    }

    fun clearBackground() {
        binding.root.background = null
    }
}
