/*
 * Stand-in for EZPermission's permission groups that the app asks for: camera, storage and
 * microphone.
 */
package cn.ezandroid.ezpermission;

import android.Manifest;

public final class Permission {
    public static final Permission CAMERA = new Permission(Manifest.permission.CAMERA);
    public static final Permission STORAGE = new Permission(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static final Permission MICROPHONE = new Permission(Manifest.permission.RECORD_AUDIO);

    final String[] permissions;

    private Permission(String... permissions) {
        this.permissions = permissions;
    }
}
