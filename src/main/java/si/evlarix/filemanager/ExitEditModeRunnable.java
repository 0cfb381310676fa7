/*
 * Turns edit mode off on the activity. It is posted when the confirm dialog gets a negative
 * answer.
 */
package si.evlarix.filemanager;

class ExitEditModeRunnable implements Runnable {
    final ConfirmDialogListener owner;

    ExitEditModeRunnable(ConfirmDialogListener confirmDialogListener) {
        this.owner = confirmDialogListener;
    }

    @Override
    public void run() {
        this.owner.owner.activity.setEditMode(false);
    }
}
