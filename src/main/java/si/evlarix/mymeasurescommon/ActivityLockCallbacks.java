package si.evlarix.mymeasurescommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import si.evlarix.mymeasurescommon.lock.LockActivity;

/**
 * Lifecycle hooks applied to every activity: on start the lock check runs, and on pause
 * and stop the time is saved for the next check.
 */
class ActivityLockCallbacks implements Application.ActivityLifecycleCallbacks {
    final CommonApplication application;

    ActivityLockCallbacks(CommonApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // keep window contents out of screenshots and the recent-apps preview
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LockActivity.lockApp(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Saved on both pause and stop; the later call wins.
        LockActivity.saveLockTimeIfEnabled(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {
        LockActivity.saveLockTimeIfEnabled(activity);
    }

}
