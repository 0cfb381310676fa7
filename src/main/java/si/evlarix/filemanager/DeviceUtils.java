package si.evlarix.filemanager;

import android.os.Build;
import android.provider.Settings;

/**
 * What the device offers: the API level (material interpolators, elevation) and whether the
 * system animations are switched on.
 */
public class DeviceUtils {

    /**
     * LOLLIPOP is API level 21.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipopOrLater() {
        return isLollipop();
    }

    public static boolean supportsMaterialInterpolators() {
        return isLollipop();
    }

    /**
     * False when the developer option "animator duration scale" is off.
     */
    public static boolean isAnimationEnabled() {
        // The 1f default applies when the setting is absent, so a missing setting counts as
        // enabled; only a scale of 0 reads as off.
        return Settings.Global.getFloat(FileManagerApp.getAppContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0;
    }

    public static boolean hasAnimations() {
        return isAnimationEnabled();
    }
}
