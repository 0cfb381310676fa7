/*
 * Provides the bar for picking which kind of item to add: arrow, curve, angle, text or image. A
 * button click records its ItemType through setState, which repaints the buttons, and only then
 * tells the listener that an item was selected. The callbacks carry no arguments, but
 * currentItemTypeSelection is already set by the time they fire. The selected type is shown by
 * icon and text color alone.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import model.ItemType
import util.DisplayUtils
import res.ColorIds
import res.DrawableIds
import res.StringRes
import databinding.SecondaryItemsBarAddBinding

class SecondaryItemsBarAdd(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private val binding = SecondaryItemsBarAddBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The type whose button is highlighted; null highlights none. Assigning it directly skips the
     * repaint that setState performs.
     */
    var currentItemTypeSelection: ItemType? = null
    private var listener: SecondaryItemsBarAddListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.btnArrow.setLabel(
            iconRes = DrawableIds.icArrow,
            text = resources.getString(StringRes.arrow),
        )
        binding.btnCurve.setLabel(
            iconRes = DrawableIds.icCurve,
            text = resources.getString(StringRes.curve),
        )
        binding.btnAngle.setLabel(
            iconRes = DrawableIds.icAngle,
            text = resources.getString(StringRes.angle),
        )
        binding.btnText.setLabel(
            iconRes = DrawableIds.icText,
            text = resources.getString(StringRes.text),
        )
        binding.btnImage.setLabel(
            iconRes = DrawableIds.icImage,
            text = resources.getString(StringRes.image),
        )
        binding.btnArrow.setOnClickListener { onArrowClick(it) }
        binding.btnCurve.setOnClickListener { onCurveClick(it) }
        binding.btnAngle.setOnClickListener { onAngleClick(it) }
        binding.btnText.setOnClickListener { onTextClick(it) }
        binding.btnImage.setOnClickListener { onImageClick(it) }
        // All buttons start in the deselected color, since nothing is selected yet.
        refreshItems()
    }

    interface SecondaryItemsBarAddListener {
        fun onItemSelected()

        fun onCancelled()
    }

    /**
     * Clicking an already selected type keeps it selected and calls onItemSelected again; unlike
     * the primary bar, there is no toggle back to null here.
     */
    private fun onArrowClick(view: View) {
        setState(ItemType.ARROW)
        listener?.onItemSelected()
    }

    private fun onCurveClick(view: View) {
        setState(ItemType.CURVE)
        listener?.onItemSelected()
    }

    private fun onAngleClick(view: View) {
        setState(ItemType.ANGLE)
        listener?.onItemSelected()
    }

    private fun onTextClick(view: View) {
        setState(ItemType.TEXT)
        listener?.onItemSelected()
    }

    private fun onImageClick(view: View) {
        setState(ItemType.IMAGE)
        listener?.onItemSelected()
    }

    /**
     * Clears the selection before notifying onCancelled, so no button stays highlighted when the
     * listener runs.
     */
    private fun onCancelClick(view: View) {
        setState(null)
        listener?.onCancelled()
    }

    fun refreshItems() {
        val selectedColor = DisplayUtils.resolveColor(context, ColorIds.secondaryBarSelectedColor)
        val deselectedColor = DisplayUtils.resolveColor(context, ColorIds.secondaryBarItemColor)
        // Every button keeps a transparent background (0), selected or not, so only the icon and
        // text color mark the selection.
        binding.btnArrow.applyColors( deselectedColor, 0)
        binding.btnCurve.applyColors( deselectedColor, 0)
        binding.btnAngle.applyColors( deselectedColor, 0)
        binding.btnText.applyColors( deselectedColor, 0)
        binding.btnImage.applyColors( deselectedColor, 0)

        // Any value not listed, including null, leaves all buttons in the deselected color.
        when (currentItemTypeSelection) {
            ItemType.ARROW -> binding.btnArrow.applyColors( selectedColor, 0)
            ItemType.CURVE -> binding.btnCurve.applyColors( selectedColor, 0)
            ItemType.ANGLE -> binding.btnAngle.applyColors( selectedColor, 0)
            ItemType.TEXT -> binding.btnText.applyColors( selectedColor, 0)
            ItemType.IMAGE -> binding.btnImage.applyColors( selectedColor, 0)
            else -> {}
        }
    }

    /**
     * Stores the type and repaints without notifying the listener; the click handlers call it
     * before their own callback.
     */
    fun setState(type: ItemType?) {
        this.currentItemTypeSelection = type
        refreshItems()
    }

    /**
     * Passing null stops all callbacks, since each one is invoked through a null-safe call.
     */
    fun setSecondaryItemsBarAddListener(listener: SecondaryItemsBarAddListener?) {
        this.listener = listener
    }

}
