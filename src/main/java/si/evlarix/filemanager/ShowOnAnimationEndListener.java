/*
 * Once the animation ends, makes the view VISIBLE, the opposite of HideOnAnimationEndListener, so
 * the view appears only after the animation has finished.
 */
package si.evlarix.filemanager;

import android.view.View;
import android.view.animation.Animation;

import si.evlarix.filemanager.ui.ViewUtils;

class ShowOnAnimationEndListener extends BaseFileManagerActivity.OnAnimationEndAdapter {
    final TopBarFragment fragment;
    final View view;

    ShowOnAnimationEndListener(TopBarFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.setVisibility(View.VISIBLE, view);
    }
}
