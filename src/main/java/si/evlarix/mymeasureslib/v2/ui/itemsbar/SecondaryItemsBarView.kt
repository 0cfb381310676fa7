/*
 * Shows a bar of four buttons whose active flags live in ItemsBarSettings, not in the view. Each
 * of the first three buttons flips its flag, calls refresh so the bar shows the new state, then
 * tells the listener; the fourth only tells the listener. refresh reads the flags and the theme
 * colors afresh on each call and restyles every button, so it can run any number of times. The
 * readOnly flag hides the fourth button and readOnlyHiddenView.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import ld.ItemsBarSettings
import od.DisplayUtils
import xd.ColorIds
import xd.DrawableIds
import xd.StringRes
import yd.SecondaryItemsBarBinding

class SecondaryItemsBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private var binding: SecondaryItemsBarBinding
	/**
	 * Null until set; clicks with no listener still flip the settings and redraw the bar.
	 */
	private var listener: ViewListener? = null
	/**
	 * Starts false, so the refresh in init shows the fourth button.
	 */
	private var readOnly = false

	init {
		binding = SecondaryItemsBarBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)

		binding.firstButton.setLabel(DrawableIds.firstButtonIcon, resources.getString(StringRes.firstButtonLabel))
		binding.secondButton.setLabel(DrawableIds.secondButtonIcon, resources.getString(StringRes.secondButtonLabel))
		binding.thirdButton.setLabel(DrawableIds.thirdButtonIcon, resources.getString(StringRes.thirdButtonLabel))
		binding.fourthButton.setLabel(DrawableIds.fourthButtonIcon, resources.getString(StringRes.fourthButtonLabel))

		binding.firstButton.setOnClickListener { onFirstButtonClick(it) }
		binding.secondButton.setOnClickListener { onSecondButtonClick(it) }
		binding.thirdButton.setOnClickListener { onThirdButtonClick(it) }
		binding.fourthButton.setOnClickListener { onFourthButtonClick(it) }

		refresh()
	}

	/**
	 * Example: if the first flag is true, a click stores false and refresh draws the button with
	 * secondaryColor before onFirst runs, so the listener sees the stored flag.
	 */
	private fun onFirstButtonClick(v: View) {
		ItemsBarSettings.setFirstButtonActive(!ItemsBarSettings.isFirstButtonActive())
		refresh()
		listener?.onFirst()
	}

	private fun onSecondButtonClick(v: View) {
		ItemsBarSettings.setSecondButtonActive(!ItemsBarSettings.isSecondButtonActive())
		refresh()
		listener?.onSecond()
	}

	private fun onThirdButtonClick(v: View) {
		ItemsBarSettings.setThirdButtonActive(!ItemsBarSettings.isThirdButtonActive())
		refresh()
		listener?.onThird()
	}

	/**
	 * Changes no setting and skips refresh.
	 */
	private fun onFourthButtonClick(v: View) {
		listener?.onFourth()
	}

	fun refresh() {
		val primaryColor = DisplayUtils.getColorFromAttr(context, ColorIds.primaryColor)
		val secondaryColor = DisplayUtils.getColorFromAttr(context, ColorIds.secondaryColor)

		if (ItemsBarSettings.isFirstButtonActive()) {
			binding.firstButton.applyColors(primaryColor, 0)
		} else {
			binding.firstButton.applyColors(secondaryColor, 0)
		}

		// This button keeps primaryColor in both states; only its icon and label show the flag,
		// with the alt pair when the flag is false.
		if (ItemsBarSettings.isSecondButtonActive()) {
			binding.secondButton.applyColors(primaryColor, 0)
			binding.secondButton.setLabel(DrawableIds.secondButtonIcon, resources.getString(StringRes.secondButtonLabel))
		} else {
			binding.secondButton.applyColors(primaryColor, 0)
			binding.secondButton.setLabel(DrawableIds.secondButtonAltIcon, resources.getString(StringRes.secondButtonAltLabel))
		}

		if (ItemsBarSettings.isThirdButtonActive()) {
			binding.thirdButton.applyColors(primaryColor, 0)
		} else {
			binding.thirdButton.applyColors(secondaryColor, 0)
		}

		// GONE also frees the layout space of both views, not just their pixels.
		if (readOnly) {
			binding.fourthButton.visibility = View.GONE
			binding.readOnlyHiddenView.visibility = View.GONE
		} else {
			binding.fourthButton.visibility = View.VISIBLE
			binding.readOnlyHiddenView.visibility = View.VISIBLE
		}
	}

	/**
	 * Stores the flag and redraws at once.
	 */
	fun setReadOnlyData(readOnly: Boolean) {
		this.readOnly = readOnly
		refresh()
	}

	/**
	 * Only stores the flag; the bar shows it at the next refresh.
	 */
	fun setReadOnly(readOnly: Boolean) {
		this.readOnly = readOnly
	}

	fun setSecondaryItemsBarViewListener(listener: ViewListener?) {
		this.listener = listener
	}

	interface ViewListener {
		fun onFirst()
		fun onSecond()
		fun onThird()
		fun onFourth()
	}
}
