package si.evlarix.mymeasurescommon.dialogs;

import android.content.DialogInterface;

/**
 * Runs the runnable when its dialog button is clicked.
 */
class RunOnClickListener implements DialogInterface.OnClickListener {
    final Runnable runnable;

    RunOnClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs whichever button this listener was attached to; dismissal is left to the dialog.
        runnable.run();
    }
}
