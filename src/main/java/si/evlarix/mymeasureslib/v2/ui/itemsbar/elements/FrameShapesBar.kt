/*
 * Lets the user set the outline shape of the object being edited to rectangle, rounded or ellipse.
 * The object arrives through setEditingObject. Each button writes a ShapeType to it, redraws the
 * three icons so only the current shape shows its selected drawable, and then calls the listener
 * so the owner can react. Only ImageObject and ShapeGroupItem carry a shape here.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.EditableObject
import nd.ImageObject
import nd.ShapeGroupItem
import nd.ShapeType
import xd.DrawableIds
import yd.FrameShapesBarBinding

/**
 * Shape selection bar: rect, rounded and ellipse.
 */
class FrameShapesBar : FrameLayout {
    private val binding: FrameShapesBarBinding
    var listener: ShapeChangeListener? = null
    /**
     * Null until setEditingObject is called; until then every button click returns at once.
     */
    private var editingObject: EditableObject? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FrameShapesBarBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The three handlers differ only in the ShapeType. Any other EditableObject type is left
        // unchanged, yet the icons are refreshed and the listener still fires.
        binding.rectButton.setOnClickListener {
            val obj = editingObject ?: return@setOnClickListener
            when (obj) {
                is ImageObject -> obj.setShapeType(ShapeType.RECT)
                is ShapeGroupItem -> obj.setShapeType(ShapeType.RECT)
            }
            updateShapeIcons()
            listener?.onShapeChanged()
        }
        binding.roundedButton.setOnClickListener {
            val obj = editingObject ?: return@setOnClickListener
            when (obj) {
                is ImageObject -> obj.setShapeType(ShapeType.ROUNDED)
                is ShapeGroupItem -> obj.setShapeType(ShapeType.ROUNDED)
            }
            updateShapeIcons()
            listener?.onShapeChanged()
        }
        binding.ellipseButton.setOnClickListener {
            val obj = editingObject ?: return@setOnClickListener
            when (obj) {
                is ImageObject -> obj.setShapeType(ShapeType.ELLIPSE)
                is ShapeGroupItem -> obj.setShapeType(ShapeType.ELLIPSE)
            }
            updateShapeIcons()
            listener?.onShapeChanged()
        }
    }

    /**
     * All icons are first reset to their plain drawables to remove the previous highlight; then
     * the current shape's button gets its selected drawable.
     */
    private fun updateShapeIcons() {
        val obj = editingObject ?: return
        binding.rectButton.setImageResource(DrawableIds.shapeRect)
        binding.roundedButton.setImageResource(DrawableIds.shapeRounded)
        binding.ellipseButton.setImageResource(DrawableIds.shapeEllipse)
        // Objects of other types yield null, which leaves all three buttons plain.
        val shape = when (obj) {
            is ImageObject -> obj.shapeType()
            is ShapeGroupItem -> obj.shapeType()
            else -> null
        }
        if (shape != null) {
            // Any ShapeType value other than these three highlights the rect button.
            when (shape) {
                ShapeType.RECT -> binding.rectButton.setImageResource(DrawableIds.shapeRectSelected)
                ShapeType.ROUNDED -> binding.roundedButton.setImageResource(DrawableIds.shapeRoundedSelected)
                ShapeType.ELLIPSE -> binding.ellipseButton.setImageResource(DrawableIds.shapeEllipseSelected)
                else -> binding.rectButton.setImageResource(DrawableIds.shapeRectSelected)
            }
        }
    }

    /**
     * Call when the edited object changes so the highlight matches its stored shape; it does not
     * call the listener.
     */
    fun setEditingObject(obj: EditableObject) {
        this.editingObject = obj
        updateShapeIcons()
    }

    fun setFrameShapesBarListener(listener: ShapeChangeListener?) {
        this.listener = listener
    }

    interface ShapeChangeListener {
        fun onShapeChanged()
    }
}
