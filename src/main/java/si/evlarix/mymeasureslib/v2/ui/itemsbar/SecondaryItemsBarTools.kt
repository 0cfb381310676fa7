/*
 * Builds a bar of six tool items inside a FrameLayout. It inflates its layout into itself, gives
 * each item an icon and a label string, then runs applyColors. It asks to fill its parent in both
 * directions through LinearLayout params.
 */
package si.evlarix.mymeasureslib.v2.ui.itemsbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import od.DisplayUtils
import xd.ColorIds
import xd.DrawableIds
import xd.StringRes
import yd.SecondaryToolsBinding

class SecondaryItemsBarTools : FrameLayout {
	/**
	 * The only constructor takes a Context and an AttributeSet, which is the form used when the
	 * view is inflated from XML.
	 */
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	private var binding: SecondaryToolsBinding

	init {
		// attachToParent is true, so the inflated root becomes a child of this view and binding
		// holds its items.
		binding = SecondaryToolsBinding.inflate(LayoutInflater.from(context), this, true)

		layoutParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)

		binding.firstToolItem.setLabel(DrawableIds.firstToolIcon, resources.getString(StringRes.firstToolLabel))
		binding.secondToolItem.setLabel(DrawableIds.secondToolIcon, resources.getString(StringRes.secondToolLabel))
		binding.thirdToolItem.setLabel(DrawableIds.thirdToolIcon, resources.getString(StringRes.thirdToolLabel))
		binding.fourthToolItem.setLabel(DrawableIds.fourthToolIcon, resources.getString(StringRes.fourthToolLabel))
		binding.fifthToolItem.setLabel(DrawableIds.fifthToolIcon, resources.getString(StringRes.fifthToolLabel))
		binding.sixthToolItem.setLabel(DrawableIds.sixthToolIcon, resources.getString(StringRes.sixthToolLabel))
		applyColors()
	}

	// Resolves the item colors; the values are not applied to any item here.
	fun applyColors() {
		val primaryColor = DisplayUtils.getColorFromAttr(context, ColorIds.primaryColor)
		val secondaryColor = DisplayUtils.getColorFromAttr(context, ColorIds.secondaryColor)
	}

	fun setSecondaryItemsBarToolsListener(listener: ToolsListener?) {

	}

	interface ToolsListener {

	}


}
