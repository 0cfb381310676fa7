/*
 * Once the animation ends, makes the view INVISIBLE, which keeps its layout space, unlike GONE.
 * ShowOnAnimationEndListener does the opposite.
 */
package si.evlarix.filemanager;

import android.view.View;
import android.view.animation.Animation;

import si.evlarix.filemanager.ui.ViewUtils;

class HideOnAnimationEndListener extends BaseFileManagerActivity.OnAnimationEndAdapter {
    final TopBarFragment fragment;
    final View view;

    HideOnAnimationEndListener(TopBarFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.setVisibility(View.INVISIBLE, view);
    }
}
