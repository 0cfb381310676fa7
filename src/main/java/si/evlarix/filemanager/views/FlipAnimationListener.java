/*
 * Animator listener that removes two overlay image views from the owning callback's page container
 * when the animation ends. Start, repeat and cancel do nothing here.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.widget.ImageView;

class FlipAnimationListener implements Animator.AnimatorListener {
	final ElementCallback owner;
	final ImageView fromView;
	final ImageView toView;

	FlipAnimationListener(ElementCallback owner, ImageView fromView,
			ImageView toView) {
		this.owner = owner;
		this.fromView = fromView;
		this.toView = toView;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.page.container.removeView(fromView);
		owner.page.container.removeView(toView);

	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}
}
