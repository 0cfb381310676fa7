/*
 * Hides the rename overlay when its fade-out ends and detaches itself from the overlay's animator.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hides the rename overlay once it has faded out.
 */
class RenameLayoutHideListener extends AnimatorListenerAdapter {
    final FMMainView mainView;
    final RelativeLayout renameLayout;

    RenameLayoutHideListener(FMMainView mainView, RelativeLayout renameLayout) {
        this.mainView = mainView;
        this.renameLayout = renameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        renameLayout.setVisibility(View.GONE);
        // The view's animator keeps its listener for later animations, so clearing it stops a
        // later fade-in from hiding the overlay again when that animation ends.
        renameLayout.animate().setListener(null);
    }
}
