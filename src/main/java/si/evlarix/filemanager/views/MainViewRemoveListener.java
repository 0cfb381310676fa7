/*
 * When the drag image's animation ends, removes the drag view from the main view and clears it,
 * then makes the active item fully opaque and visible again and clears it too. Start, repeat and
 * cancel do nothing.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.view.View;

class MainViewRemoveListener implements Animator.AnimatorListener {
	final FMMainView mainView;
	MainViewRemoveListener(FMMainView mainView) {
		this.mainView = mainView;
	}
	@Override
	public void onAnimationStart(Animator arg0) {}
	@Override
	public void onAnimationRepeat(Animator arg0) {}
	@Override
	public void onAnimationEnd(Animator arg0) {
		mainView.removeView(mainView.dragView);
		mainView.dragView = null;
		if (mainView.activeItem != null) {
			mainView.activeItem.setAlpha(1);
			mainView.activeItem.setVisibility(View.VISIBLE);
			mainView.activeItem = null;
		}
		mainView.activeItem = null;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}	
}
