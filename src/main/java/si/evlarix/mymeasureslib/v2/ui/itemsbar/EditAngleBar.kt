/*
 * A frame layout for editing one angle shape. Three item buttons toggle which of three sub-bars
 * (shape style, color, unit) is shown, with at most one open at a time. The sub-bars' selections
 * pass the shape being edited and the chosen value to the changeShape helpers, and then
 * refreshItems redraws the item icons and highlights. Each sub-bar listener does nothing until
 * setEditingObject has supplied a shape. Confirm and reset from the value input bar are forwarded
 * to the outer Listener as its primary and secondary actions.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.AngleShape
import nd.AngleShapeType
import od.AngleUnit
import od.DisplayUtils
import xd.ColorIds
import xd.DrawableIds
import xd.StringRes
import yd.EditAngleBarBinding

class EditAngleBar(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * frame rather than a detached tree.
     */
    private val binding = EditAngleBarBinding.inflate(
        LayoutInflater.from(getContext()), this, true
    )

    /**
     * Set only through setEditAngleBarListener; while null, confirm and reset from the value input
     * bar are dropped.
     */
    private var editAngleBarListener: Listener? = null

    enum class BarState {
        SHAPE,
        COLOR,
        UNIT
    }

    /**
     * Null means no sub-bar is open. Assigning it directly changes only the highlight at the next
     * refreshItems, because visibility is applied only by updateBarVisibility.
     */
    var currentBarState: BarState? = null
    /**
     * While null, the unit, color and shape listeners below ignore selections, and refreshItems
     * shows default icons.
     */
    var editingObjectData: AngleShape? = null

    init {
        // Assumes a LinearLayout parent: full width, and height wrapping the item row plus any
        // open sub-bar.
        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        binding.shapeItem.setOnClickListener { toggleShapeBar(it) }
        binding.colorItem.setOnClickListener { toggleColorBar(it) }
        binding.unitItem.setOnClickListener { toggleUnitBar(it) }

        binding.valueInputBar.attachKeyboard(binding.keyboardView)

        binding.valueInputBar.valueInputBarListener = object : ValueInputBarListener {
            override fun onConfirm() {
                editAngleBarListener?.onPrimaryAction()
            }

            override fun onReset() {
                editAngleBarListener?.onSecondaryAction()
            }
        }

        binding.unitsBar.initAngleUnits()

        binding.unitsBar.unitsBarListener = object : UnitsBarListener {
            override fun onUnitSelected(unit: AngleUnit) {
                // The unit is changed first so that updateData and refreshItems both read the
                // shape's new unit.
                editingObjectData?.let {
                    changeShapeUnit(it, unit)
                    binding.valueInputBar.updateData()
                    refreshItems()
                }
            }
        }

        binding.colorsBar.colorsBarListener = object : ColorsBarListener {
            override fun onColorSelected(color: AnnotationColorPalette) {
                editingObjectData?.let {
                    changeShapeColor(it, color)
                    refreshItems()
                }
            }
        }

        binding.angleShapesBar.angleShapesBarListener = object : AngleShapesBarListener {
            override fun onAngleShapeSelected(shapeType: AngleShapeType) {
                editingObjectData?.let {
                    changeShapeStyle(it, shapeType)
                    refreshItems()
                }

            }
        }

        // No shape is set yet, so this shows the default shape and degrees icons.
        refreshItems()
    }

    private fun toggleShapeBar(button: View) {
        // Tapping the open item closes it: SHAPE goes to null. Tapping another item switches to
        // it: COLOR goes to SHAPE, and updateBarVisibility then hides the colors bar.
        currentBarState = if (currentBarState == BarState.SHAPE) {
            null
        } else {
            BarState.SHAPE
        }

        updateBarVisibility()
        refreshItems()
    }

    private fun toggleColorBar(button: View) {
        currentBarState = if (currentBarState == BarState.COLOR) {
            null
        } else {
            BarState.COLOR
        }

        updateBarVisibility()
        refreshItems()
    }

    private fun toggleUnitBar(button: View) {
        currentBarState = if (currentBarState == BarState.UNIT) {
            null
        } else {
            BarState.UNIT
        }

        updateBarVisibility()
        refreshItems()
    }

    private fun updateBarVisibility() {
        // Every sub-bar is hidden first, so the when below leaves at most one visible. INVISIBLE
        // keeps their space in the layout.
        binding.angleShapesBar.visibility = INVISIBLE
        binding.colorsBar.visibility = INVISIBLE
        binding.unitsBar.visibility = INVISIBLE

        when (currentBarState) {
            BarState.SHAPE -> {
                binding.angleShapesBar.visibility = VISIBLE
            }
            BarState.COLOR -> {
                binding.colorsBar.visibility = VISIBLE
            }
            BarState.UNIT -> {
                binding.unitsBar.visibility = VISIBLE
            }
            else -> {

            }
        }
    }

    fun refreshItems() {
        val enabledColor = DisplayUtils.getColorFromAttr(getContext(), ColorIds.enabledColor)
        val disabledColor = DisplayUtils.getColorFromAttr(getContext(), ColorIds.disabledColor)
        DisplayUtils.getColorFromAttr(getContext(), ColorIds.errorColor)

        val editingObjData = editingObjectData

        // Without a shape, only the shape and unit icons are set, and the method returns before
        // any colors are applied.
        if (editingObjData == null) {
            binding.shapeItem.setIconAndText(DrawableIds.regularAngleShape, getContext().getString(StringRes.shape))

            binding.unitItem.setIconAndText(DrawableIds.degreesUnit, getContext().getString(StringRes.unit))
            return
        }

        when (editingObjData.type) {
            AngleShapeType.REGULAR -> {
                binding.shapeItem.setIconAndText(DrawableIds.regularAngleShape, getContext().getString(StringRes.shape))
            }
            AngleShapeType.WITH_ARROWS -> {
                binding.shapeItem.setIconAndText(DrawableIds.arrowsAngleShape, getContext().getString(StringRes.shape))
            }
            AngleShapeType.TRANSPARENT_WITH_ARROWS -> {
                binding.shapeItem.setIconAndText(DrawableIds.transparentArrowsAngleShape, getContext().getString(StringRes.shape))
            }
            else -> {
                binding.shapeItem.setIconAndText(DrawableIds.regularAngleShape, getContext().getString(StringRes.shape))
            }
        }

        when (editingObjData.unit) {
            AngleUnit.degrees -> {
                binding.unitItem.setIconAndText(DrawableIds.degreesUnit, getContext().getString(StringRes.unit))
            }
            AngleUnit.radians -> {
                binding.unitItem.setIconAndText(DrawableIds.radiansUnit, getContext().getString(StringRes.unit))
            }
            AngleUnit.gradians -> {
                binding.unitItem.setIconAndText(DrawableIds.gradiansUnit, getContext().getString(StringRes.unit))
            }
            else -> {
                binding.unitItem.setIconAndText(DrawableIds.degreesUnit, getContext().getString(StringRes.unit))
            }
        }

        // All three items are first drawn as disabled, then the item of the open sub-bar is
        // redrawn with the enabled color. The color item always carries the shape's fill color and
        // alpha.
        binding.shapeItem.setColors(disabledColor, 0)
        binding.colorItem.setColors(disabledColor, editingObjData.color.fillColor, editingObjData.color.alpha)
        binding.unitItem.setColors(disabledColor, 0)

        when (currentBarState) {
            BarState.SHAPE -> binding.shapeItem.setColors(enabledColor, 0)
            BarState.COLOR -> binding.colorItem.setColors(enabledColor, editingObjData.color.fillColor, editingObjData.color.alpha)
            BarState.UNIT -> binding.unitItem.setColors(enabledColor, 0)
            else -> { }
        }
    }

    /**
     * Clears the state and the value input. Sub-bar visibility and highlights are not recomputed
     * here.
     */
    fun clearBarState() {
        currentBarState = null
        binding.valueInputBar.reset()
    }

    fun setEditingObject(
        angleObj: AngleShape
    ) {
        // The shape is stored before the sub-bars are synced to its unit, color and object.
        // Refresh and visibility run last, so an open sub-bar stays open over the new shape.
        editingObjectData = angleObj
        binding.valueInputBar.setData(angleObj)

        binding.unitsBar.currentSelectedOption = angleObj.unit
        binding.colorsBar.selectedColor = angleObj.color
        binding.angleShapesBar.angleObject = angleObj

        refreshItems()
        updateBarVisibility()
    }

    fun resetValueInput() {
        binding.valueInputBar.reset()
    }

    fun setEditAngleBarListener(listener: Listener?) {
        editAngleBarListener = listener
    }

    /**
     * onPrimaryAction is raised by the value input's confirm, and onSecondaryAction by its reset.
     */
    interface Listener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}
