package e.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (shrunk name f_2; Fabric is no longer served): it logs the kits it is given;
 * each kit stand-in works on its own.
 */
public class f_2 {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Started " + kit.getClass().getName());
        }
    }
}
