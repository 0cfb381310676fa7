/*
 * A full-size overlay that fades its content in and out and reports which of two options was
 * tapped. It starts INVISIBLE; show sets alpha to 0, makes it visible and fades to 1 over 200 ms,
 * while hide fades to 0 and turns it INVISIBLE at the end. Either option hides the popup and then
 * calls the listener, while a tap on the background only hides it.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import yd.AddImagePopupBinding

class AddImagePopupView : FrameLayout {

	private lateinit var binding: AddImagePopupBinding
	private var listener: PopupListener? = null
	private var hidden = true
	/**
	 * True while a fade runs; show and hide return at once while it is set, so a call made during
	 * a fade is dropped, not queued.
	 */
	private var animating = false

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	init {
		binding = AddImagePopupBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)

		visibility = View.INVISIBLE

		binding.secondOptionButton.setOnClickListener { onOptionTwoClick(it) }
		binding.firstOptionButton.setOnClickListener { onOptionOneClick(it) }

		setOnClickListener { onBackgroundClick(it) }
	}

	private fun onOptionTwoClick(view: View) {
		hide()
		listener?.onSecondOption()
	}

	private fun onOptionOneClick(view: View) {
		hide()
		listener?.onFirstOption()
	}

	private fun onBackgroundClick(view: View) {
		hide()
	}

	private fun onHideEnd() {
		visibility = View.INVISIBLE
		animating = false
	}

	private fun onShowEnd() {
		animating = false
	}

	fun hide() {
		if (animating) return

		hidden = true
		animating = true
		animate().setDuration(200).alpha(0f).withEndAction { onHideEnd() }
	}

	fun show() {
		if (animating) return

		hidden = false
		animating = true
		alpha = 0f
		visibility = View.VISIBLE

		animate().setDuration(200).alpha(1f).withEndAction { onShowEnd() }
	}

	/**
	 * Puts the content root's right edge at screen x equal to this view's width and its bottom at
	 * screen y bottomY. Example: view at screen y 100, root height 300 and bottomY 1500 give
	 * root.y 1100, so its bottom lands at 1400 in view coordinates, which is 1500 on screen.
	 */
	fun setToBottomPositionY(bottomY: Int) {
		// Width, height and screen location are only known after layout, so otherwise the same
		// math waits for the next layout pass.
		if (isLaidOut && !isLayoutRequested) {
			val location = IntArray(2)
			getLocationOnScreen(location)
			binding.root.x = (width - binding.root.width).toFloat() - location[0]
			binding.root.y = bottomY.toFloat() - binding.root.height - location[1]
		} else {
			// Position once the view has been laid out.
			addOnLayoutChangeListener(object : OnLayoutChangeListener {
				override fun onLayoutChange(
					v: View?,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int
				) {
					// Removes itself so the positioning runs on the first layout only.
					v!!.removeOnLayoutChangeListener(this)
					val location = IntArray(2)
					getLocationOnScreen(location)
					binding.root.x = (width - binding.root.width).toFloat() - location[0]
					binding.root.y = bottomY.toFloat() - binding.root.height - location[1]
				}
			})
		}
	}

	fun isHidden(): Boolean {
		return hidden
	}

	fun setAddImagePopupViewListener(listener: PopupListener?) {
		this.listener = listener
	}


	interface PopupListener {
		fun onFirstOption()
		fun onSecondOption()
	}

}
