/*
 * Looks up package and permission data through the context's PackageManager and answers each call
 * directly. Most methods pass their arguments straight through, so they throw
 * NameNotFoundException for unknown packages just as PackageManager does. The uid check either
 * asks AppOpsManager or scans the uid's packages by name. a() decides based on the calling side of
 * the current binder call.
 */
package com.google.android.gms.common.c;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.m;

/**
 * Wrapper class for public methods at {@link PackageManager}.
 */

public class b_2 {

    private final Context a;

    public b_2(Context context) {
        this.a = context;
    }

    public ApplicationInfo a(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(pkg, flags);
    }

    public PackageInfo b(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(pkg, flags);
    }

    public final PackageInfo a(String packageName, int flags, int userId) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(packageName, 64);
    }

    /**
     * Fetches the ApplicationInfo with no flags first, then returns its user-visible label.
     */
    public CharSequence b(String pkg) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationLabel(this.a.getPackageManager().getApplicationInfo(pkg, 0));
    }

    /**
     * May return null when no package has that uid.
     */
    public final String[] a(int uid) {
        return this.a.getPackageManager().getPackagesForUid(uid);
    }

    /**
     * On the first branch, checkPackage throws SecurityException when the package does not belong
     * to the uid, and that becomes false.
     */
    public final boolean a(int callingUid, String packageName) {
        if (m.e()) {
            try {
                ((AppOpsManager) this.a.getSystemService("appops")).checkPackage(callingUid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            String[] packages = this.a.getPackageManager().getPackagesForUid(callingUid);
            // A null package name or an unknown uid gives false. A shared uid matches if any of
            // its packages equals the name; for example, a uid with packages [p1, p2] and the name
            // p2 returns true.
            if (packageName != null && packages != null) {
                for (String pkg : packages) {
                    if (packageName.equals(pkg)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Checks against the process of the current binder call, or this process when there is none,
     * returning PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int a(String permission) {
        return this.a.checkCallingOrSelfPermission(permission);
    }

    public int a(String permission, String packageName) {
        return this.a.getPackageManager().checkPermission(permission, packageName);
    }

    public boolean a() {
        // When the caller is this same process, the answer comes from a_2 instead of the package
        // manager.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return a_2.a(this.a);
        }
        if (m.i()) {
            String nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null for an unknown uid, and then the result is false.
            if (nameForUid != null) {
                return this.a.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }
}
