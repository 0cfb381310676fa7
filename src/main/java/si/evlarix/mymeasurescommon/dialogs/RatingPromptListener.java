/*
 * Opens a second dialog when its own button is pressed. That dialog shows a message and two
 * buttons: the positive one runs the stored runnable through RunOnClickListener, and the "no
 * thanks" one only closes. The two-argument constructor fills in the rating message and Rate
 * button, and FeedbackPromptListener passes feedback strings instead.
 */
package si.evlarix.mymeasurescommon.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import si.evlarix.mymeasurescommon.StringResourceIds;

/**
 * "Yes, I like it": asks for a rating, and runs the runnable when the user agrees.
 */
class RatingPromptListener implements DialogInterface.OnClickListener {
    final Context context;
    final Runnable runnable;
    final int messageId;
    final int buttonId;

    RatingPromptListener(Context context, Runnable rateRunnable) {
        this(context, rateRunnable, StringResourceIds.howAboutARatingThen, StringResourceIds.Rate);
    }

    RatingPromptListener(Context context, Runnable runnable, int messageId, int buttonId) {
        this.context = context;
        this.runnable = runnable;
        this.messageId = messageId;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked dialog and the which value are ignored, and a new dialog is built from the
        // stored context on every click.
        new AlertDialog.Builder(context).setMessage(messageId)
                .setPositiveButton(buttonId, new RunOnClickListener(runnable))
                .setNegativeButton(StringResourceIds.rateus_noThanks, null)
                .create().show();
    }
}
