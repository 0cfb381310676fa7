/*
 * PopupWindow sized to its content in both directions and focusable, used by the overflow menu.
 */
package si.evlarix.filemanager.popup;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class WrapContentPopup extends PopupWindow {
    public WrapContentPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives a non-null background that draws nothing, which
        // PopupWindow needs to close on outside touches.
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources()));
    }
}
