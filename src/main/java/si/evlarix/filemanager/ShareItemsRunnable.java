/*
 * Shares the items of the dialog's ZipMailDialogRunnable through its activity. It is queued when
 * the confirm dialog gets a positive answer.
 */
package si.evlarix.filemanager;

class ShareItemsRunnable implements Runnable {
    final ConfirmDialogListener owner;

    ShareItemsRunnable(ConfirmDialogListener confirmDialogListener) {
        this.owner = confirmDialogListener;
    }

    @Override
    public void run() {
        this.owner.owner.activity.shareFiles(this.owner.owner.items);
    }
}
