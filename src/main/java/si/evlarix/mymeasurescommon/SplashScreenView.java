/*
 * Splash view that inflates its logo layout into itself and shows a progress bar only while the
 * view is shown.
 */
package si.evlarix.mymeasurescommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import si.evlarix.filemanager.views.AbstractItemLayout;

public class SplashScreenView extends AbstractItemLayout {

    public SplashScreenView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // With attachToRoot true, inflate returns the root, which is this view, so content holds
        // this view rather than the inflated child.
        content = (RelativeLayout) LayoutInflater.from(context).inflate (LayoutIds.splash_screen_topapp_logo, this, true);
        super.init(context);
    }

    @Override
    public void onShow() {
        findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        // INVISIBLE keeps the bar's layout space.
        findViewById(ViewIds.progressBar).setVisibility(View.INVISIBLE);
    }
}
