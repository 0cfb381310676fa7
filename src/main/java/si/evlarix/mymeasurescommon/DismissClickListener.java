/*
 * A dialog button listener that closes the dialog whichever button was pressed.
 */
package si.evlarix.mymeasurescommon;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseFileManagerActivity activity;

    DismissClickListener(BaseFileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
