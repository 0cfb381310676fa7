/*
 * Provides a text-editing bar for a shape item: an input field plus three tab buttons (shape,
 * color, font), each of which opens a matching sub-panel. A tab click toggles currentBarState,
 * then updatePanelVisibility shows that panel and refreshItems recolors the buttons, so both must
 * follow any state change. setEditingObject loads an item into the input and all three panels
 * before the same two refresh steps run. Child views report back through small listener objects
 * that receive this bar. setToActive and deactivate move focus and the soft keyboard in and out of
 * the input.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import model.ShapeGroupItem
import model.ShapeType
import util.DisplayUtils
import keyboard.KeyboardUtils
import res.ColorIds
import res.DrawableIds
import res.StringRes
import databinding.EditTextBarBinding

class EditTextBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Which sub-panel is open; null means none. Assigning it directly updates neither the panels
     * nor the button colors.
     */
    var currentBarState: EditTextBarTab? = null

    /**
     * Inflated with this bar as the parent and attached at once, so the layout's views become
     * children of this FrameLayout.
     */
    val binding = EditTextBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The item being edited. While it is null, refreshItems only resets the shape and font labels
     * and leaves the button colors alone.
     */
    private var editingObject: ShapeGroupItem? = null
    private var listener: EditTextBarListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.btnShape.setOnClickListener { onShapeButtonClick(it) }
        binding.btnColor.setOnClickListener { onColorButtonClick(it) }
        binding.btnFont.setOnClickListener { onFontButtonClick(it) }
        binding.editText.setBackImeEventEditTextListener(EditTextBarBackImeListener(this))
        binding.editText.addTextChangedListener(EditTextBarTextWatcher(this))
        binding.shapeBar.setFrameShapesBarListener(FrameShapesBarListener(this))
        binding.colorBar.setTextColorsBarListener(TextColorsBarListener(this))
        binding.fontsBar.setFontsBarListener(FontsBarListener(this))
        refreshItems()
    }

    /**
     * Unlike setEditingObject, setting this only stores the item, so the text field, panels and
     * buttons keep showing the previous one until they are refreshed.
     */
    var editingObjectData: ShapeGroupItem?
        get() = editingObject
        set(value) {
            editingObject = value
        }

    fun setEditTextBarListener(listener: EditTextBarListener?) {
        this.listener = listener
    }

    /**
     * Clicking the open tab again closes it (SHAPE becomes null), and clicking it from any other
     * state opens it; the color and font buttons follow the same rule.
     */
    private fun onShapeButtonClick(view: View) {
        currentBarState =
            if (currentBarState == EditTextBarTab.SHAPE) {
                null
            } else {
                EditTextBarTab.SHAPE
            }
        updatePanelVisibility()
        refreshItems()
    }

    private fun onColorButtonClick(view: View) {
        currentBarState =
            if (currentBarState == EditTextBarTab.COLOR) {
                null
            } else {
                EditTextBarTab.COLOR
            }
        updatePanelVisibility()
        refreshItems()
    }

    private fun onFontButtonClick(view: View) {
        currentBarState =
            if (currentBarState == EditTextBarTab.FONT) {
                null
            } else {
                EditTextBarTab.FONT
            }
        updatePanelVisibility()
        refreshItems()
    }

    private fun refreshItems() {
        val selectedColor = DisplayUtils.resolveColor(context, ColorIds.textBarSelectedColor)
        val defaultColor = DisplayUtils.resolveColor(context, ColorIds.textBarItemColor)
        val strokeColor = DisplayUtils.resolveColor(context, ColorIds.textBarStrokeColor)

        // With no item, the early return skips all recoloring; at init this path always runs,
        // since no item has been set yet.
        val data = editingObject
        if (data == null) {
            binding.btnShape.setIconAndText(DrawableIds.icShapeRect, context.getString(StringRes.shape))
            binding.btnFont.setIconAndText(DrawableIds.icFont, context.getString(StringRes.font))
            return
        }
        // Shape button icon follows the object's shape
        when (data.shapeType) {
            ShapeType.RECT -> binding.btnShape.setIconAndText(DrawableIds.icShapeRect, context.getString(StringRes.shape))
            ShapeType.ROUNDED -> binding.btnShape.setIconAndText(DrawableIds.icShapeRounded, context.getString(StringRes.shape))
            ShapeType.ELLIPSE -> binding.btnShape.setIconAndText(DrawableIds.icShapeEllipse, context.getString(StringRes.shape))
            else -> binding.btnShape.setIconAndText(DrawableIds.icShapeRect, context.getString(StringRes.shape))
        }

        // All three buttons are reset to the default color first, then the when below repaints
        // only the active one, so one button or none is highlighted.
        binding.btnShape.setColors(defaultColor, 0)
        // Color button shows fill and stroke
        binding.btnColor.setColors(defaultColor, data.style.fillColor, data.style.strokeColor)
        binding.btnFont.setColors(defaultColor, 0)

        // Highlight the active option
        when (currentBarState) {
            EditTextBarTab.SHAPE -> binding.btnShape.setColors(selectedColor, 0)
            EditTextBarTab.COLOR -> binding.btnColor.setColors(selectedColor, data.style.fillColor, data.style.strokeColor)
            EditTextBarTab.FONT -> binding.btnFont.setColors(selectedColor, 0)
            null -> {}
        }
    }

    private fun updatePanelVisibility() {
        // All panels are hidden first so that at most one is visible. INVISIBLE, unlike GONE,
        // keeps each panel's layout space.
        binding.shapeBar.visibility = View.INVISIBLE
        binding.colorBar.visibility = View.INVISIBLE
        binding.fontsBar.visibility = View.INVISIBLE
        when (currentBarState) {
            EditTextBarTab.SHAPE -> binding.shapeBar.visibility = View.VISIBLE
            EditTextBarTab.COLOR -> binding.colorBar.visibility = View.VISIBLE
            EditTextBarTab.FONT -> binding.fontsBar.visibility = View.VISIBLE
            else -> {}
        }
    }

    /**
     * Clears the tab, drops focus, hides the keyboard and clears the font panel's selection. Panel
     * visibility and button colors change only on the next updatePanelVisibility and refreshItems
     * calls.
     */
    fun deactivate() {
        currentBarState = null
        binding.editText.clearFocus()
        KeyboardUtils.hideKeyboard(binding.editText)
        binding.fontsBar.clearSelection()
    }

    fun setToActive() {
        // Focuses the input and puts the cursor after the last character, for example at index 5
        // for a five-character text.
        binding.editText.requestFocus()
        binding.editText.setSelection(binding.editText.length())
        // The keyboard is requested 200 ms later through this view's message queue, not right
        // after requestFocus.
        postDelayed(
            {
                KeyboardUtils.showKeyboard(binding.editText)
            },
            200,
        )
    }

    fun setEditingObject(textObj: ShapeGroupItem) {
        // Setting the text below also notifies the EditTextBarTextWatcher added in init, because
        // setText triggers text watchers.
        this.editingObject = textObj
        // Update text
        binding.editText.setText(textObj.text)
        // Update color in color bar
        binding.colorBar.setSelectedColor(textObj.style)
        // Update shape in shape bar
        binding.shapeBar.setEditingObject(textObj)
        // Update font in font bar
        binding.fontsBar.setFont(textObj.fontFamily, textObj.fontSize, textObj.fontStyle)
        updatePanelVisibility() // Show the panel of the current tab
        refreshItems()          // Update all button icons/colors
    }

    /**
     * Callbacks for style, color, font and close requests; the instance is held through
     * setEditTextBarListener.
     */
    interface EditTextBarListener {
        fun onStyleRequested()

        fun onColorRequested()

        fun onFontRequested()

        fun onCloseRequested()
    }

    enum class EditTextBarTab {
        SHAPE,
        COLOR,
        FONT
    }
}
