/*
 * Reports whether the device has any camera, front or back, using the package manager's feature
 * check on the application context.
 */
package si.evlarix.filemanager.util;

import android.content.pm.PackageManager;

import si.evlarix.filemanager.FileManagerApp;

/**
 * Whether "take photo" can be offered.
 */
public class CameraSupport {

    public static boolean isAvailable() {
        return FileManagerApp.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
