/*
 * Edits an ArrowShape passed in through setArrowObject. Four buttons set its shape type, one
 * toggle steps through which arrow heads are shown, and another inverts its flipped flag. Every
 * handler writes to the object first, then updateImages redraws all six button images from the
 * object's state, then the listener hears onShapeSelected. Type buttons call the listener even
 * with no object set, while both toggles return early and call nothing.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import nd.ArrowShape
import nd.ArrowShapeType
import xd.DrawableIds
import yd.ArrowShapesBarBinding

class ArrowShapesBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private var binding: ArrowShapesBarBinding
	/**
	 * Null until setArrowObject; the bar keeps no copy of the shape's state and reads it back from
	 * this object on every redraw.
	 */
	private var arrowObject: ArrowShape? = null
	var listener: ArrowShapesBarListener? = null

	init {
		binding = ArrowShapesBarBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)

		binding.regularButton.setOnClickListener { onRegularClick(it) }
		binding.invertedArrowHeadsButton.setOnClickListener { onInvertedHeadsClick(it) }
		binding.lineEndedArrowButton.setOnClickListener { onLineEndedClick(it) }
		binding.plusEndedArrowButton.setOnClickListener { onPlusEndedClick(it) }

		binding.headsToggleButton.setOnClickListener { onHeadsToggleClick(it) }
		binding.flipToggleButton.setOnClickListener { onFlipToggleClick(it) }
	}

	private fun onRegularClick(view: View) {
		arrowObject?.setShapeType(ArrowShapeType.REGULAR)
		updateImages()
		listener?.onShapeSelected()
	}

	private fun onInvertedHeadsClick(view: View) {
		arrowObject?.setShapeType(ArrowShapeType.INVERTED_ARROW_HEADS)
		updateImages()
		listener?.onShapeSelected()
	}

	private fun onLineEndedClick(view: View) {
		arrowObject?.setShapeType(ArrowShapeType.LINE_ENDED_ARROW)
		updateImages()
		listener?.onShapeSelected()
	}

	private fun onPlusEndedClick(view: View) {
		arrowObject?.setShapeType(ArrowShapeType.PLUS_ENDED_ARROW)
		updateImages()
		listener?.onShapeSelected()
	}

	// Cycles through the four head combinations: both -> end only -> start only -> none -> both.
	private fun onHeadsToggleClick(view: View) {
		// With no object, this returns before the listener is called.
		val obj = arrowObject ?: return
		// Only one branch runs per click, so each click moves one step; for example, start shown
		// with end hidden becomes both hidden.
		if (obj.isStartHeadShown() && obj.isEndHeadShown()) {
			obj.setStartHeadShown(false)
			obj.setEndHeadShown(true)
		} else if (!obj.isStartHeadShown() && obj.isEndHeadShown()) {
			obj.setStartHeadShown(true)
			obj.setEndHeadShown(false)
		} else if (obj.isStartHeadShown() && !obj.isEndHeadShown()) {
			obj.setStartHeadShown(false)
			obj.setEndHeadShown(false)
		} else if (!obj.isStartHeadShown() && !obj.isEndHeadShown()) {
			obj.setStartHeadShown(true)
			obj.setEndHeadShown(true)
		}
		updateImages()
		listener?.onShapeSelected()
	}

	private fun onFlipToggleClick(view: View) {
		val obj = arrowObject ?: return
		// Example: a flipped arrow becomes unflipped and the flip button then shows
		// arrowNotFlipped.
		obj.setFlipped(!obj.isFlipped())
		updateImages()
		listener?.onShapeSelected()
	}

	/**
	 * Resets the four type buttons to their plain images, marks the current type, then picks the
	 * heads and flip icons from the object, so it can run after any change.
	 */
	private fun updateImages() {
		val obj = arrowObject ?: return

		binding.regularButton.setImageResource(DrawableIds.arrowRegular)
		binding.invertedArrowHeadsButton.setImageResource(DrawableIds.arrowInvertedHeads)
		binding.lineEndedArrowButton.setImageResource(DrawableIds.arrowLineEnded)
		binding.plusEndedArrowButton.setImageResource(DrawableIds.arrowPlusEnded)

		// A type outside these four leaves all type buttons plain.
		when (obj.getShapeType()) {
			ArrowShapeType.REGULAR -> binding.regularButton.setImageResource(DrawableIds.arrowRegularSelected)
			ArrowShapeType.INVERTED_ARROW_HEADS -> binding.invertedArrowHeadsButton.setImageResource(DrawableIds.arrowInvertedHeadsSelected)
			ArrowShapeType.LINE_ENDED_ARROW -> binding.lineEndedArrowButton.setImageResource(DrawableIds.arrowLineEndedSelected)
			ArrowShapeType.PLUS_ENDED_ARROW -> binding.plusEndedArrowButton.setImageResource(DrawableIds.arrowPlusEndedSelected)
			else -> {}
		}

		// The four heads icons match the four states of the toggle cycle.
		if (obj.isStartHeadShown() && obj.isEndHeadShown()) {
			binding.headsToggleButton.setImageResource(DrawableIds.arrowBothHeads)
		} else if (!obj.isStartHeadShown() && obj.isEndHeadShown()) {
			binding.headsToggleButton.setImageResource(DrawableIds.arrowEndHeadOnly)
		} else if (obj.isStartHeadShown() && !obj.isEndHeadShown()) {
			binding.headsToggleButton.setImageResource(DrawableIds.arrowStartHeadOnly)
		} else if (!obj.isStartHeadShown() && !obj.isEndHeadShown()) {
			binding.headsToggleButton.setImageResource(DrawableIds.arrowNoHeads)
		}

		if (obj.isFlipped()) {
			binding.flipToggleButton.setImageResource(DrawableIds.arrowFlipped)
		} else {
			binding.flipToggleButton.setImageResource(DrawableIds.arrowNotFlipped)
		}
	}

	/**
	 * Redraws at once so the images match the new object.
	 */
	fun setArrowObject(obj: ArrowShape) {
		arrowObject = obj
		updateImages()
	}

	/**
	 * Writes the same public field that callers can also set directly.
	 */
	fun setArrowShapesBarListener(listener: ArrowShapesBarListener?) {
		this.listener = listener
	}


	interface ArrowShapesBarListener {
		fun onShapeSelected()
	}

}
