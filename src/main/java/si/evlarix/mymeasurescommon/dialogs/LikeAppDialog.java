package si.evlarix.mymeasurescommon.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import si.evlarix.mymeasurescommon.StringResourceIds;
import si.evlarix.mymeasurescommon.util.RatePromptPrefs;

public class LikeAppDialog {

    /**
     * The positive button runs RateAppRunnable and the negative one runs FeedbackEmailRunnable, so
     * a "No" answer leads to the feedback path.
     */
    public static void showRateDialog(Context context) {
        showConfirmDialog(context, new RateAppRunnable(context), new FeedbackEmailRunnable(context));
    }
    
    private static void showConfirmDialog(Context context, Runnable okRunnable, Runnable laterRunnable) {
        // This is recorded before the dialog is shown, so the prompt counts as done even if the
        // user never answers it.
        RatePromptPrefs.markRatingDone(context);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(StringResourceIds.likeThisApp, context.getString(StringResourceIds.app_name)))
            .setPositiveButton(StringResourceIds.Yes, new RatingPromptListener(context, okRunnable))
            .setNegativeButton(StringResourceIds.No, new FeedbackPromptListener(context, laterRunnable));

        // The dialog is not cancelable, so it can only be closed with Yes or No, and one of the
        // two runnables always runs.
        builder.setCancelable(false).create().show();
    }
}
