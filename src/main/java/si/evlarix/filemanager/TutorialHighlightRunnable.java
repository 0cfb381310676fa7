/*
 * Runs after RefreshAndTutorialRunnable's delay and attaches the rename tutorial to the title of
 * the view showing the remembered file, with the arrow at the bottom. If the item view, its title
 * container or the tutorial view is missing, nothing is shown.
 */
package si.evlarix.filemanager;

import android.view.View;

import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.tutorial.FmTutorialView;

class TutorialHighlightRunnable implements Runnable {
	
	final RefreshAndTutorialRunnable owner;
	
	TutorialHighlightRunnable(RefreshAndTutorialRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// find view
		FileItemView foundView = owner.page.findItemView(owner.element);
		if (foundView != null) {
			View titleView = foundView.getTitleContainer();
			if (titleView != null && owner.activity.renameTutorialView != null) {
				owner.activity.renameTutorialView.attachTo(titleView, FmTutorialView.ArrowSide.BOTTOM);
				owner.activity.renameTutorialView.show();
			}
		}
	}
	
}
