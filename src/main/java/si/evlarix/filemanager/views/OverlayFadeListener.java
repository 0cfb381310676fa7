/*
 * Ends a drag once the drag view's animation finishes: the active item is shown and redrawn, drag
 * and hover state are cleared, the hover folder is refreshed and the drag view is removed.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.view.View;

class OverlayFadeListener implements Animator.AnimatorListener {
	final FMMainView mainView;

	OverlayFadeListener(FMMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		if (mainView.activeItem != null) {
			mainView.activeItem.setVisibility(View.VISIBLE);
			mainView.activeItem.invalidate();
		}
		mainView.activeItem = null;
		mainView.dragging = false;
		// refreshHoverFolder runs after dragging is cleared but while hoverTarget is still set.
		mainView.refreshHoverFolder();
		mainView.hoverTarget = null;
		mainView.dragTarget = null;
		// The listener is detached before the view is removed and nulled, so later animations on
		// that view do not call back here.
		mainView.dragView.animate().setListener(null);
		mainView.removeView(mainView.dragView);
		mainView.dragView = null;
		mainView.invalidate();
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}
}
