/*
 * Sets one visibility value, such as View.GONE, on every view passed in.
 */
package si.evlarix.filemanager.ui;

import android.view.View;

public class ViewUtils {

    public static void setVisibility(int visibility, View... views) {
        for(View view : views) {
            view.setVisibility(visibility);
        }
    }

}
