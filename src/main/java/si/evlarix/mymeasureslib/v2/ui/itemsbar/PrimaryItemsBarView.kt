/*
 * Provides the top-level bar with Add, Tools and View buttons, of which at most one is selected
 * and held in currentState. A click toggles that state, repaints the buttons through refreshItems
 * and then reports the new state, possibly null, to the listener. setState changes the selection
 * without notifying the listener. A read-only flag hides the Add button and the tvImportant view
 * on each refresh.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import util.DisplayUtils
import res.ColorIds
import res.DrawableIds
import res.StringRes
import databinding.PrimaryItemsBarBinding

class PrimaryItemsBarView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    private val binding = PrimaryItemsBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * null means no button is selected. Assigning it directly skips refreshItems.
     */
    var currentState: PrimaryItemType? = null
    private var listener: PrimaryItemsBarViewListener? = null
    /**
     * When true, refreshItems hides btnAdd and tvImportant.
     */
    private var readOnly = false

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.btnAdd.setLabel(
            iconRes = DrawableIds.icAdd,
            text = resources.getString(StringRes.add),
        )
        binding.btnTools.setLabel(
            iconRes = DrawableIds.icTools,
            text = resources.getString(StringRes.tools),
        )
        binding.btnView.setLabel(
            iconRes = DrawableIds.icView,
            text = resources.getString(StringRes.view),
        )
        binding.btnAdd.setOnClickListener { onAddClick(it) }
        binding.btnTools.setOnClickListener { onToolsClick(it) }
        binding.btnView.setOnClickListener { onViewClick(it) }
        // Paints all three buttons in the deselected color, since currentState is still null here.
        refreshItems()
    }

    enum class PrimaryItemType {
        ADD,
        TOOLS,
        VIEW
    }

    /* Events */
    interface PrimaryItemsBarViewListener {
        fun onStateChanged(state: PrimaryItemType?)
    }

    private fun onAddClick(view: View) {
        // Toggle: when ADD is already selected, the result is null; from null, TOOLS or VIEW, the
        // result is ADD. The listener is called after the repaint, so it sees the bar already
        // updated.
        currentState = if (currentState == PrimaryItemType.ADD) null else PrimaryItemType.ADD
        refreshItems()
        listener?.onStateChanged(currentState)
    }

    private fun onToolsClick(view: View) {
        // Same toggle as Add: TOOLS becomes null, and any other state becomes TOOLS.
        currentState = if (currentState == PrimaryItemType.TOOLS) null else PrimaryItemType.TOOLS
        refreshItems()
        listener?.onStateChanged(currentState)
    }

    private fun onViewClick(view: View) {
        currentState = if (currentState == PrimaryItemType.VIEW) null else PrimaryItemType.VIEW
        refreshItems()
        listener?.onStateChanged(currentState)
    }

    fun refreshItems() {
        val selectedColor = DisplayUtils.resolveColor(context, ColorIds.primaryBarSelectedColor)
        val selectedBack = DisplayUtils.resolveColor(context, ColorIds.primaryBarSelectedBackground)
        val deselectedColor = DisplayUtils.resolveColor(context, ColorIds.primaryBarItemColor)
        // Every button is reset to the deselected color on a transparent background, then only the
        // selected one gets the highlight color and background.
        binding.btnAdd.applyColors( deselectedColor, 0)
        binding.btnTools.applyColors( deselectedColor, 0)
        binding.btnView.applyColors( deselectedColor, 0)
        when (currentState) {
            PrimaryItemType.ADD -> binding.btnAdd.applyColors( selectedColor, selectedBack)
            PrimaryItemType.TOOLS -> binding.btnTools.applyColors( selectedColor, selectedBack)
            PrimaryItemType.VIEW -> binding.btnView.applyColors( selectedColor, selectedBack)
            null -> {}
        }
        // Read-only removes Add and tvImportant with GONE, and clearing the flag shows both again
        // on the next refresh.
        if (readOnly) {
            binding.btnAdd.visibility = View.GONE
            binding.tvImportant.visibility = View.GONE
        } else {
            binding.btnAdd.visibility = View.VISIBLE
            binding.tvImportant.visibility = View.VISIBLE
        }
    }

    fun setReadOnlyData(readOnly: Boolean) {
        this.readOnly = readOnly
        refreshItems()
    }

    /**
     * Programmatic selection: it repaints but does not call onStateChanged, unlike the click
     * handlers.
     */
    fun setState(state: PrimaryItemType?) {
        currentState = state
        refreshItems()
    }

    fun setPrimaryItemsBarViewListener(listener: PrimaryItemsBarViewListener?) {
        this.listener = listener
    }

    /**
     * Only stores the flag, which takes effect at the next refreshItems; setReadOnlyData repaints
     * at once.
     */
    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

}
