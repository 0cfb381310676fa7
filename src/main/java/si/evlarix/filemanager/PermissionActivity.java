/*
 * A base activity that asks for runtime permissions and then runs one of two callbacks.
 * requestPermissionsThen drops permissions that are already granted. If none remain, it runs the
 * grant callback at once; otherwise it stores both callbacks and asks the system, and the answer
 * arrives in onRequestPermissionsResult. That method runs the stored grant callback only when
 * every result is granted, and the deny callback otherwise. The callbacks are held in shared
 * fields, so a second request made before the answer replaces the first pair.
 */
package si.evlarix.filemanager;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends AppCompatActivity {

    private Runnable onGranted;
    private Runnable onDenied;

    protected void requestPermissionsThen(String[] permissions, Runnable onGranted, Runnable onDenied) {
        List<String> permissionList = Arrays.asList(permissions);

        List<String> permissionsToRequest = new ArrayList<>();
        for (String p : permissionList) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(p);
                this.onGranted = onGranted;
                this.onDenied = onDenied;
                ActivityCompat.shouldShowRequestPermissionRationale(this, p);
            }
        }

        // When nothing is missing the callbacks are not stored and onDenied is never used, so
        // onGranted must be non-null here or run() throws a NullPointerException.
        if (permissionsToRequest.isEmpty()) {
            onGranted.run();
        } else {
            // 1121 is the request code passed to the system; onRequestPermissionsResult does not
            // check it.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1121);
        }
    }


    protected boolean hasStoragePermissions() {
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        boolean granted = false;
        // A null or empty result array leaves granted false, so it counts as a denial.
        if (grantResults != null && grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }

        if (granted) {
            if (onGranted != null)
                onGranted.run();

        } else {
            if (onDenied != null)
                onDenied.run();
        }
    }

    public void requestStoragePermissions(Runnable onGranted, Runnable onDenied) {
        requestPermissionsThen(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                onGranted, onDenied);
    }


}
