package si.evlarix.filemanager;

import android.os.SystemClock;

/**
 * Times how long the file manager has been in use.
 */
public class SessionTimer {
    private long startTime;

    public void start() {
        restore(0L);
    }

    /**
     * Continues timing from an elapsed time already counted.
     */
    public void restore(long elapsedMillis) {
        // Backdates the start by the elapsed time; elapsedRealtime counts through deep sleep and
        // ignores wall-clock changes.
        startTime = SystemClock.elapsedRealtime() - elapsedMillis;
    }
}
