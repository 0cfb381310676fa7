/*
 * Hosts an editing bar for one ArrowShape: three toggle items (shape, color, unit) open at most
 * one matching sub-bar, and a value input bar with its keyboard sits alongside them.
 * setEditingObject stores the arrow and passes it to every sub-bar, and the sub-bar listeners
 * write changes (type, unit) back into that same object. After each change, the item labels are
 * redrawn and the parent is told through onApply. currentBarState records which sub-bar is open;
 * the toggle methods flip it, then call updateBarVisibility and refreshItemLabels in that order.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import databinding.EditArrowBarBinding
import res.ColorIds
import res.DrawableIds
import res.StringRes
import shapes.ArrowShape
import shapes.ArrowShapeType
import si.evlarix.mymeasureslib.v2.ui.itemsbar.elements.ArrowShapesBar
import si.evlarix.mymeasureslib.v2.ui.itemsbar.elements.ColorsBar
import si.evlarix.mymeasureslib.v2.ui.itemsbar.elements.UnitsBar
import si.evlarix.mymeasureslib.v2.ui.itemsbar.elements.ValueInputBar
import utils.DisplayUtils
import utils.LengthUnit

class EditArrowBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * without a separate addView.
     */
    private val binding = EditArrowBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var editArrowBarListener: EditArrowBarListener? = null
    /**
     * Public and mutable; the sub-bar listeners change this very instance, so a parent reading it
     * on onApply sees the edited values.
     */
    var editingObjectData: ArrowShape? = null

    /**
     * onApply fires after each shape, unit, color or value change; onDismiss fires only when the
     * value input reports that editing has finished.
     */
    interface EditArrowBarListener {
        fun onApply()
        fun onDismiss()
    }

    /**
     * One value per toggle item and per sub-bar it opens.
     */
    enum class BarState {
        SHAPE, COLOR, UNIT
    }

    /**
     * Null means no sub-bar is open; a single field means at most one can be open at a time.
     */
    var currentBarState: BarState? = null

    init {
        // Replaces any layout params coming from XML: full parent width, height wrapping the
        // content.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Set listeners for all items
        binding.apply {
            shapeItem.setOnClickListener { view -> toggleShapeBar(view) }
            colorItem.setOnClickListener { view -> toggleColorBar(view) }
            unitItem.setOnClickListener { view -> toggleUnitBar(view) }

            // The keyboard view comes from this same inflated layout, so the input bar and its
            // keyboard always belong to one bar instance.
            valueInputBar.setKeyboard(keyboardView)
            valueInputBar.setValueInputBarListener(object : ValueInputBar.ValueInputBarListener {
                override fun onEditingFinished() {
                    editArrowBarListener?.onDismiss()
                }

                // The parent is notified before the labels are refreshed, so the labels reflect
                // whatever the parent applied.
                override fun applyData() {
                    editArrowBarListener?.onApply()
                    refreshItemLabels()
                }
            })

            unitsBar.initialize()
            unitsBar.setUnitsBarListener(object : UnitsBar.UnitsBarListener {
                override fun applyUnit(unit: LengthUnit) {
                    // A unit pick with no arrow set is dropped entirely. Otherwise the unit is
                    // written first, so the value input shows the new unit before the labels
                    // refresh and the parent is notified.
                    val data = editingObjectData ?: return
                    data.unit = unit
                    binding.valueInputBar.setData(data)
                    refreshItemLabels()
                    editArrowBarListener?.onApply()
                }
            })

            // The colors bar edits the style object handed over in setEditingObject
            colorsBar.setColorsBarListener(object : ColorsBar.ColorsBarListener {
                // Nothing is written to the data here; refreshItemLabels reads data.style.size and
                // thickness to redraw the color item.
                override fun onColorSelected() {
                    refreshItemLabels()
                    editArrowBarListener?.onApply()
                }
            })

            arrowShapesBar.setArrowShapesBarListener(object : ArrowShapesBar.ArrowShapesBarListener {
                override fun onShapeTypeChange(type: ArrowShapeType) {
                    // With no arrow set, nothing is written, but the labels still refresh and
                    // onApply still fires.
                    editingObjectData?.type = type
                    refreshItemLabels()
                    editArrowBarListener?.onApply()
                }
            })
        }

        refreshItemLabels()
    }

    private fun toggleShapeBar(view: View) {
        // Tapping the open item closes it: SHAPE becomes null. Tapping another item switches:
        // COLOR becomes SHAPE.
        currentBarState = if (currentBarState == BarState.SHAPE) null else BarState.SHAPE
        updateBarVisibility()
        refreshItemLabels()
    }

    private fun toggleColorBar(view: View) {
        currentBarState = if (currentBarState == BarState.COLOR) null else BarState.COLOR
        updateBarVisibility()
        refreshItemLabels()
    }

    private fun toggleUnitBar(view: View) {
        currentBarState = if (currentBarState == BarState.UNIT) null else BarState.UNIT
        updateBarVisibility()
        refreshItemLabels()
    }

    /**
     * Updates the visibility of bars based on current state
     */
    private fun updateBarVisibility() {
        // Hide all bars and show only the relevant one based on state
        binding.arrowShapesBar.visibility = INVISIBLE
        // INVISIBLE rather than GONE, so the hidden bars keep their layout space and the bar's
        // height stays steady while switching.
        binding.colorsBar.visibility = INVISIBLE
        binding.unitsBar.visibility = INVISIBLE

        when (currentBarState) {
            BarState.SHAPE -> binding.arrowShapesBar.visibility = VISIBLE
            BarState.COLOR -> binding.colorsBar.visibility = VISIBLE
            BarState.UNIT -> binding.unitsBar.visibility = VISIBLE
            // Null leaves all three sub-bars hidden.
            null -> {} // All bars hidden
        }
    }

    /**
     * Updates item's content with pic and text, and sets colors based on selection.
     * If data is provided, updates the appropriate pic. Sets default colors for all but selected one.
     */
    fun refreshItemLabels() {
        // Colors are resolved from resources on every call rather than cached.
        val colorSelected: Int = DisplayUtils.getColor(context, ColorIds.item_selected)
        val colorDefault: Int = DisplayUtils.getColor(context, ColorIds.item_default)
        @Suppress("unused")
        val colorDisabled: Int = DisplayUtils.getColor(context, ColorIds.item_disabled)
        // With no arrow, only the shape and unit items get default icons; item colors are left as
        // they were.
        if (editingObjectData == null) {
            binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_regular, context.getString(StringRes.edit_shape))
            binding.unitItem.setIconAndText(DrawableIds.ic_unit_m, context.getString(StringRes.edit_unit))
            return
        }

        // The shape icon follows data.type; any type not listed falls back to the regular arrow
        // icon.
        editingObjectData?.let { data ->
            when (data.type) {
                ArrowShapeType.REGULAR -> binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_regular, context.getString(StringRes.edit_shape))
                ArrowShapeType.INVERTED_ARROW_HEADS -> binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_inverted_heads, context.getString(StringRes.edit_shape))
                ArrowShapeType.LINE_ENDED_ARROW -> binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_line_ended, context.getString(StringRes.edit_shape))
                ArrowShapeType.PLUS_ENDED_ARROW -> binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_plus_ended, context.getString(StringRes.edit_shape))
                else -> binding.shapeItem.setIconAndText(DrawableIds.ic_arrow_regular, context.getString(StringRes.edit_shape))
            }

            // update unit
            when (data.unit) {
                // Each listed unit has its own icon; any other unit falls back to the meter icon.
                LengthUnit.m -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_m, context.getString(StringRes.edit_unit))
                LengthUnit.mm -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_mm, context.getString(StringRes.edit_unit))
                LengthUnit.cm -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_cm, context.getString(StringRes.edit_unit))
                LengthUnit.feet_inch -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_feet_inch, context.getString(StringRes.edit_unit))
                LengthUnit.feet -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_feet, context.getString(StringRes.edit_unit))
                LengthUnit.inch -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_inch, context.getString(StringRes.edit_unit))
                LengthUnit.yard -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_yard, context.getString(StringRes.edit_unit))
                LengthUnit.fēn -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_fen, context.getString(StringRes.edit_unit))
                LengthUnit.cùn -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_cun, context.getString(StringRes.edit_unit))
                LengthUnit.chǐ -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_chi, context.getString(StringRes.edit_unit))
                LengthUnit.zhàng -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_zhang, context.getString(StringRes.edit_unit))
                LengthUnit.bu -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_bu, context.getString(StringRes.edit_unit))
                LengthUnit.sun -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_sun, context.getString(StringRes.edit_unit))
                LengthUnit.shaku -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_shaku, context.getString(StringRes.edit_unit))
                LengthUnit.jō -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_jo, context.getString(StringRes.edit_unit))
                else -> binding.unitItem.setIconAndText(DrawableIds.ic_unit_m, context.getString(StringRes.edit_unit))
            }

            // update colors
            binding.shapeItem.setColors(colorDefault, 0)
            // All three items are reset to the default color first, and then only the open one is
            // recolored, so the second call wins. For example, with COLOR open, shape and unit
            // stay default while the color item is selected and drawn with the style's size and
            // thickness.
            binding.colorItem.setColors(colorDefault, data.style.size, data.style.thickness)
            binding.unitItem.setColors(colorDefault, 0)
            when (currentBarState) {
                BarState.SHAPE -> binding.shapeItem.setColors(colorSelected, 0)
                BarState.COLOR -> binding.colorItem.setColors(colorSelected, data.style.size, data.style.thickness)
                BarState.UNIT -> binding.unitItem.setColors(colorSelected, 0)
                else -> {}
            }
        }
    }

    /**
     * Clears the selected bar state and resets the value input
     */
    fun reset() {
        // Only the state field and the input change here. Sub-bar visibility and highlights follow
        // the state the next time updateBarVisibility or refreshItemLabels runs.
        currentBarState = null
        binding.valueInputBar.reset()
    }

    /**
     * Sets the arrow object being edited and updates all bars.
     */
    fun setEditingObject(arrowObj: ArrowShape) {
        // Stored before the sub-bars are updated and the labels refreshed, so refreshItemLabels
        // reads the new arrow. All sub-bars receive this same instance.
        editingObjectData = arrowObj

        // Update objects
        binding.valueInputBar.setData(arrowObj)
        binding.unitsBar.setCurrentSelectedOption(arrowObj.unit)
        binding.colorsBar.setSelectedColor(arrowObj.style)
        binding.arrowShapesBar.setArrowObject(arrowObj)

        refreshItemLabels()
        // currentBarState is kept across objects, so the sub-bar that was open stays open for the
        // new arrow.
        updateBarVisibility()
    }

    /**
     * Clears the value input
     */
    fun clearValueInput() {
        // Unlike reset, this leaves the open sub-bar state untouched.
        binding.valueInputBar.reset()
    }

    /**
     * Passing null stops events from being forwarded, since every callback is invoked through a
     * null-safe call.
     */
    fun setEditArrowBarListener(listener: EditArrowBarListener?) {
        editArrowBarListener = listener
    }
}
