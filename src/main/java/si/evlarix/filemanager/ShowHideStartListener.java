/*
 * As the animation starts, hides one view as INVISIBLE, keeping its layout space, and shows the
 * other. The swap therefore happens before the animation plays, not at its end as with the end
 * listeners.
 */
package si.evlarix.filemanager;

import android.view.View;
import android.view.animation.Animation;

import si.evlarix.filemanager.ui.ViewUtils;

class ShowHideStartListener extends BaseFileManagerActivity.OnAnimationStartAdapter {
    final TopBarFragment fragment;
    final View hiddenView;
    final View shownView;

    ShowHideStartListener(TopBarFragment fragment, View hiddenView, View shownView) {
        super();
        this.fragment = fragment;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ViewUtils.setVisibility(View.INVISIBLE, hiddenView);
        ViewUtils.setVisibility(View.VISIBLE, shownView);
    }
}
