/*
 * Shows a message in an alert dialog with a single OK button.
 */
package si.evlarix.filemanager.ui;

import android.app.AlertDialog;
import android.content.Context;

import si.evlarix.mymeasurescommon.StringResourceIds;

/**
 * Plain message dialogs.
 */
public class DialogUtils {

    public static void showMessage(Context context, String message) {
        // The positive button has a null listener, so a click only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(StringResourceIds.OK, null).show();
    }
}
