/*
 * A RelativeLayout base for overlay views that become visible as soon as they are built and can
 * fade out later. fadeOutAfter posts a FadeOutRunnable on the view's own handler. When that fade
 * ends or is cancelled, HideAnimatorListener notifies the HideListener, sets the view GONE and
 * calls onHide. show() restores visibility and full alpha before onShow.
 */
package si.evlarix.filemanager.views;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class AbstractItemLayout extends RelativeLayout {
    protected RelativeLayout content;
    /**
     * May be null. HideAnimatorListener checks it before calling it.
     */
    HideListener listener;
    private boolean keep = false;
    private Handler handler;

    public AbstractItemLayout(Context context) {
        super(context);
        init(context);
    }

    public boolean isKeep() {
        return keep;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        setAlpha(1f);
        onShow();
    }

    public void setKeep(boolean d) {
        keep = d;
    }

    public void setListener(HideListener listener2) {
        listener = listener2;
    }

    /**
     * Runs from the constructor, so show() and onShow() run before any subclass constructor body.
     */
    protected void init(Context context) {
        handler = new Handler();

        show();
    }

    public void fadeOutAfter(long delay) {
        handler.postDelayed(new FadeOutRunnable(this), delay);
    }

    public abstract void onHide();

    public abstract void onShow();

    public interface HideListener {
        public void onHidden();
    }
}
