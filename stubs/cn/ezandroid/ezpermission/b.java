/*
 * Stand-in for EZPermission's permission groups under the short names the app calls: camera (b_3),
 * storage (i) and microphone (e).
 */
package cn.ezandroid.ezpermission;

import android.Manifest;

public final class b {
    public static final b b_3 = new b(Manifest.permission.CAMERA);
    public static final b i = new b(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static final b e = new b(Manifest.permission.RECORD_AUDIO);

    final String[] permissions;

    private b(String... permissions) {
        this.permissions = permissions;
    }
}
