/*
 * Routes the confirm dialog's answer to the activity of the owning ZipMailDialogRunnable. A
 * positive answer queues ShareItemsRunnable through postWhenReady. A negative answer posts
 * ExitEditModeRunnable to the activity's handler.
 */
package si.evlarix.filemanager;

import android.content.DialogInterface;

/**
 * Handles the dialog's positive and negative buttons; any other button does nothing.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ZipMailDialogRunnable owner;

    ConfirmDialogListener(ZipMailDialogRunnable zipMailDialogRunnable) {
        this.owner = zipMailDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                this.owner.activity.postWhenReady(new ShareItemsRunnable(this));
            }
        } else {
            this.owner.activity.handler.post(new ExitEditModeRunnable(this));
        }
    }
}
