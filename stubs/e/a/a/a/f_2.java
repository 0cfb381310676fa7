package e.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (shrunk name f_2; Fabric is no longer served): it starts the kits it is
 * given, so that later calls to them reach the same instances.
 */
public class f_2 {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            if (kit instanceof c.a.a.a.a_2) {
                c.a.a.a.a_2.start((c.a.a.a.a_2) kit);
            }
            Log.i("Fabric", "Started " + kit.getClass().getName());
        }
    }
}
