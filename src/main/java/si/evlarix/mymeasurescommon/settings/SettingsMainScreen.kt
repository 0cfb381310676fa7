/*
 * Shows the top-level settings menu of five rows and turns taps on them into listener callbacks.
 * Each row gets a title, its own start icon and a shared end icon, except that the fifth row uses
 * the policy icon. The constructor inflates the layout, binds all five rows, attaches one click
 * handler per row and calls setupItems. The binding is public, so a host can reach the row views
 * directly. Clicks go only through the listener from setSettingsMainScreenListener and are dropped
 * while none is set.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bd.SettingsMainBinding
import yc.DrawableIds
import yc.StringIds

class SettingsMainScreen (context: Context, attributeSet: AttributeSet?):
    FrameLayout(context, attributeSet) {
    /**
     * There is one callback per row, matched by name: itemFirst calls onFirstItemClicked,
     * itemSecond calls onSecondItemClicked, and so on through itemFifth. The host decides what
     * each row opens.
     */
    interface SettingsMainScreenListener {
        fun onFirstItemClicked()
        fun onSecondItemClicked()
        fun onThirdItemClicked()
        fun onFourthItemClicked()
        fun onFifthItemClicked()
    }

    /**
     * Unlike the other screens' bindings, this one is public and mutable. If it is reassigned, the
     * click handlers stay on the views inflated here.
     */
    var binding: SettingsMainBinding
    private var listener: SettingsMainScreenListener? = null
    init {
        binding = SettingsMainBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // Rows are bound in the order second, third, fourth, first, fifth. Each bind touches only
        // its own row, so the order changes nothing. Passing null as the subtitle hides that line,
        // and every row shows the same end icon.
        binding.itemSecond.apply {
            bind(
                context.getString(StringIds.settings_second_item), DrawableIds.ic_settings_second_item,
                null, DrawableIds.ic_item_end
            )
        }

        binding.itemThird.apply {
            bind(
                context.getString(StringIds.settings_third_item), DrawableIds.ic_settings_third_item,
                null, DrawableIds.ic_item_end
            )
        }

        binding.itemFourth.apply {
            bind(
                context.getString(StringIds.settings_fourth_item), DrawableIds.ic_settings_fourth_item,
                null, DrawableIds.ic_item_end
            )
        }

        binding.itemFirst.apply {
            bind(
                context.getString(StringIds.settings_first_item), DrawableIds.ic_settings_first_item,
                null, DrawableIds.ic_item_end
            )
        }

        binding.itemFifth.apply {
            bind(
                context.getString(StringIds.settings_fifth_item), DrawableIds.ic_policy,
                null, DrawableIds.ic_item_end
            )
        }

        binding.itemSecond.setOnClickListener {
            onSecondItemClick(it)
        }

        binding.itemThird.setOnClickListener {
            onThirdItemClick(it)
        }

        binding.itemFourth.setOnClickListener {
            onFourthItemClick(it)
        }

        binding.itemFirst.setOnClickListener {
            onFirstItemClick(it)
        }

        binding.itemFifth.setOnClickListener {
            onFifthItemClick(it)
        }
        setupItems()
    }

    fun setupItems() {

    }

    private fun onFirstItemClick(view: View) {
        listener?.onFirstItemClicked()
    }

    private fun onSecondItemClick(view: View) {
        listener?.onSecondItemClicked()
    }

    private fun onThirdItemClick(view: View) {
        listener?.onThirdItemClicked()
    }

    private fun onFourthItemClick(view: View) {
        listener?.onFourthItemClicked()
    }

    private fun onFifthItemClick(view: View) {
        listener?.onFifthItemClicked()
    }

    fun setSettingsMainScreenListener(listener: SettingsMainScreenListener?) {
        this.listener = listener
    }

    companion object {
        private val TAG: String = SettingsMainScreen::class.java.simpleName
    }
}
