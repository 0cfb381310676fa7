/*
 * Requests runtime permissions and then runs one of two callbacks. requestPermissionsThen runs the
 * granted action at once when every permission is already held. Otherwise it stores both actions
 * and requests only the missing permissions. onRequestPermissionsResult then runs the stored
 * granted action if every result is granted, and the denied action if not.
 */
package app.resources;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限处理的基类
 */
public class PermissionActivity extends AppCompatActivity {
    /**
     * These are kept between the request and the system's answer, and they are set only when some
     * permission is missing.
     */
    private Runnable grantedAction;
    private Runnable deniedAction;

    protected void requestPermissionsThen(String[] permissions, Runnable granted, Runnable denied) {
        List<String> permissionList = Arrays.asList(permissions);
        List<String> requestList = new ArrayList<>();

        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
                grantedAction = granted;
                deniedAction = denied;
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }

        if (requestList.isEmpty()) {
            granted.run();
            return;
        }

        String[] permissionsToRequest = new String[requestList.size()];
        permissionsToRequest = requestList.toArray(permissionsToRequest);
        ActivityCompat.requestPermissions(
                this, permissionsToRequest, 1121
        );
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // A null or empty result array counts as denied.
        boolean granted = false;
        if (grantResults != null && grantResults.length > 0) {
            granted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }

        if (granted) {
            if (grantedAction != null) {
                grantedAction.run();
            }
        } else {
            if (deniedAction != null) {
                deniedAction.run();
            }
        }
    }

    /**
     * Asks for storage read and write together; when both are already held, granted runs
     * immediately.
     */
    public void requestStoragePermissions(Runnable granted, Runnable denied) {
        requestPermissionsThen(
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                granted,
                denied
        );
    }

}
