package si.evlarix.mymeasurescommon.dialogs;

import android.content.Context;

import si.evlarix.mymeasurescommon.StringResourceIds;

/**
 * "No, I don't like it": asks for feedback, and runs the feedback runnable when the user agrees.
 */
class FeedbackPromptListener extends RatingPromptListener {
    FeedbackPromptListener(Context context, Runnable feedbackRunnable) {
        // The same follow-up dialog as the rating prompt, with the feedback message and button
        // text instead.
        super(context, feedbackRunnable, StringResourceIds.wouldYouMindGivingUsSomeFeedback, StringResourceIds.Send_feedback);
    }
}
