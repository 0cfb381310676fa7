package resume;

import android.app.Activity;

/**
 * Stand-in for the outside resume.ResumeHandler, which is not in the tree (its role is unknown).
 * It records the activity that resumed last.
 */
public class ResumeHandler {
    private static final ResumeHandler instance = new ResumeHandler();
    private Activity resumedActivity;

    public static ResumeHandler getInstance() {
        return instance;
    }

    public void onActivityResumed(Activity activity, Object data) {
        resumedActivity = activity;
    }
}
