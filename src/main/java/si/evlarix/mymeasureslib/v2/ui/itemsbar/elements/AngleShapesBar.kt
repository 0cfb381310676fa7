/*
 * Lets the user choose one of three shape types for an AngleShape passed in through
 * setAngleObject. Each button writes its type straight onto that object, redraws the button images
 * and calls onShapeSelected. updateImages first puts the plain image on all three buttons and then
 * swaps in the selected image for the object's current type, so at most one button looks selected.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.AngleShape
import nd.AngleShapeType
import xd.DrawableIds
import yd.AngleShapesBarBinding

class AngleShapesBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private var binding: AngleShapesBarBinding
	/**
	 * Null until setAngleObject; with no object a click changes nothing and draws nothing, yet the
	 * listener is still called.
	 */
	private var angleObject: AngleShape? = null
	/**
	 * Public, so it can be set directly or through setAngleShapesBarListener; both write this
	 * field.
	 */
	var listener: AngleShapesBarListener? = null

	init {
		binding = AngleShapesBarBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)

		binding.regularButton.setOnClickListener { onRegularClick(it) }
		binding.withArrowsButton.setOnClickListener { onWithArrowsClick(it) }
		binding.transparentWithArrowsButton.setOnClickListener { onTransparentClick(it) }
	}

    private fun onRegularClick(view: View) {
		angleObject?.setShapeType(AngleShapeType.REGULAR)
        updateImages()
        listener?.onShapeSelected()
    }

    private fun onWithArrowsClick(view: View) {
		angleObject?.setShapeType(AngleShapeType.WITH_ARROWS)
        updateImages()
        listener?.onShapeSelected()
    }

    private fun onTransparentClick(view: View) {
		angleObject?.setShapeType(AngleShapeType.TRANSPARENT_WITH_ARROWS)
        updateImages()
        listener?.onShapeSelected()
    }

    private fun updateImages() {
        val obj = angleObject ?: return

        binding.regularButton.setImageResource(DrawableIds.angleRegular)
        binding.withArrowsButton.setImageResource(DrawableIds.angleWithArrows)
        binding.transparentWithArrowsButton.setImageResource(DrawableIds.angleTransparentWithArrows)
        // Any type other than these three leaves every button showing its plain image.
        when (obj.getShapeType()) {
            AngleShapeType.REGULAR -> binding.regularButton.setImageResource(DrawableIds.angleRegularSelected)
            AngleShapeType.WITH_ARROWS -> binding.withArrowsButton.setImageResource(DrawableIds.angleWithArrowsSelected)
            AngleShapeType.TRANSPARENT_WITH_ARROWS -> binding.transparentWithArrowsButton.setImageResource(DrawableIds.angleTransparentWithArrowsSelected)
			else -> {}
        }
    }

    /**
     * Draws at once so the bar matches the new object's type before any click.
     */
    fun setAngleObject(obj: AngleShape) {
		angleObject = obj
        updateImages()
    }

    fun setAngleShapesBarListener(listener: AngleShapesBarListener?) {
		this.listener = listener
    }


	interface AngleShapesBarListener {
		fun onShapeSelected()
	}

}
