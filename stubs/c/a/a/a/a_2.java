package c.a.a.a;

import android.util.Log;

/**
 * Stand-in for the Answers kit (shrunk name a_2; no longer served): it writes the events the app
 * logs to the log instead of sending them.
 */
public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 w() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(r event) {
        Log.i("Answers", "Custom event: " + event.name);
    }

    public void a(x event) {
        Log.i("Answers", "Purchase event: " + event.itemId);
    }
}
