/*
 * Draws one slot of the bottom action bar as an icon with an optional title, shown in enabled or
 * disabled colours. setData stores the ActionItem and prepares two tinted copies of its icon.
 * bindData then asks the item's enabledCheck about the given selection data to pick the colours
 * and to set or clear the click listener.
 */
package si.evlarix.filemanagerv2.ui.action_bars.bottom_action_bar

import actions.ActionItem
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import databinding.BottomActionBarElementBinding
import res.ColorIds
import si.evlarix.filemanagerv2.viewmodels.data.SelectedFilesViewModelData
import utils.getColorFromAttr

class BottomActionBarElement(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private var checkedIcon: Drawable? = null
    private var uncheckedIcon: Drawable? = null
    private var action: ActionItem? = null
    private lateinit var mBinding: BottomActionBarElementBinding

    init {
        mBinding = BottomActionBarElementBinding.inflate(LayoutInflater.from(context), this, true)

        setLayoutParams(FrameLayout.LayoutParams(-1, -1))
    }

    private fun onClickAction(view: View) {
        action?.onClick?.invoke()
    }

    /**
     * With no action set this does nothing. With null data, the result is whatever enabledCheck
     * returns for null.
     */
    fun bindData(data: SelectedFilesViewModelData? = null) {
        action?.let {
            if (it.enabledCheck.invoke(data)) {
                mBinding.title.setTextColor(
                    context.getColorFromAttr(ColorIds.enabledTextColor)
                )
                mBinding.icon.setImageDrawable(checkedIcon)
                setOnClickListener { onClickAction(it) }
            } else {
                mBinding.title.setTextColor(
                    context.getColorFromAttr(ColorIds.disabledTextColor)
                )
                mBinding.icon.setImageDrawable(uncheckedIcon)
                setOnClickListener(null)
            }
        }

    }

    fun setData(dataActionBar: ActionItem) {
        this.action = dataActionBar
        mBinding.icon.setImageResource(dataActionBar.icon)
        // A blank title hides the title view instead of showing empty text.
        if (dataActionBar.title.isBlank())
            mBinding.title.setVisibility(GONE)
        else
            mBinding.title.text = dataActionBar.title
        // Each copy is mutated so that its colour filter stays on that drawable alone. Without
        // this, tinting one copy could change other drawables loaded from the same resource,
        // including the other copy.
        checkedIcon = ContextCompat.getDrawable(context, dataActionBar.icon)
        checkedIcon = checkedIcon!!.mutate()
        uncheckedIcon = ContextCompat.getDrawable(context, dataActionBar.icon)
        uncheckedIcon = uncheckedIcon!!.mutate()

        // SRC_IN keeps the icon's shape and fills it with the colour.
        checkedIcon!!.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                context.getColorFromAttr(ColorIds.enabledIconColor),
                BlendModeCompat.SRC_IN
            )
        )
        uncheckedIcon!!.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                context.getColorFromAttr(ColorIds.disabledIconColor),
                BlendModeCompat.SRC_IN
            )
        )
        // Binds with no data so the slot shows its state right away.
        bindData()
    }
}
