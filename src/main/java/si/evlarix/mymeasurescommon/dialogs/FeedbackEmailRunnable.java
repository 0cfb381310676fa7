/*
 * Opens a support e-mail through AppBookPrefs with the Send_feedback string resource;
 * FeedbackPromptListener can pass it as the action that runs when the user agrees.
 */
package si.evlarix.mymeasurescommon.dialogs;

import android.content.Context;

import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.mymeasurescommon.StringResourceIds;

/**
 * Opens a feedback mail to support.
 */
class FeedbackEmailRunnable implements Runnable {
    final Context context;

    FeedbackEmailRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AppBookPrefs.sendSupportEmail(context, StringResourceIds.Send_feedback);
    }
}
