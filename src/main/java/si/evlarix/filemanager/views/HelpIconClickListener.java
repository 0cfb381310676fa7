/*
 * Handles a click on a help icon. The click is ignored while the icon is highlighted. Otherwise an
 * unselected icon is selected, and an already selected one re-runs onHighlightChanged. Then
 * onEmpty is reported to the icon's callback, which must not be null.
 */
package si.evlarix.filemanager.views;

import android.view.View;

class HelpIconClickListener implements View.OnClickListener
{
	final FMHelpIcon icon;
	
	HelpIconClickListener(FMHelpIcon icon)
	{
		this.icon = icon;
	}
	

	@Override
	public void onClick(View v)
	{
		if (this.icon.highlighted)
			return;
		if (!this.icon.selected)
			this.icon.select();
		else
			this.icon.onHighlightChanged();
		this.icon.callback.onEmpty();
	}
}
