package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a folder separator once it has slid away; showing it sets the alpha back.
 */
class SeparatorAnimListener extends AnimatorListenerAdapter {
    final FolderPageFragment fragment;
    final View separator;

    SeparatorAnimListener(FolderPageFragment fragment, View separator) {
        this.fragment = fragment;
        this.separator = separator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only alpha changes, not visibility, so the separator keeps its place in the layout.
        separator.setAlpha(0f);
        // Cleared so a later show animation does not reset the alpha to 0 when it ends.
        separator.animate().setListener(null);
    }
}
