/*
 * PopupWindow that spans the full width, wraps its content's height and takes focus.
 */
package si.evlarix.filemanager.popup;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class FullWidthPopup extends PopupWindow {
    public FullWidthPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the window a non-null background that draws nothing, which
        // PopupWindow needs in order to close on outside touches.
        setBackgroundDrawable(new BitmapDrawable(contentView.getContext().getResources()));
    }
}
