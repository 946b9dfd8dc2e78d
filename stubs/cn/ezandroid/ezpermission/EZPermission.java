/*
 * Stand-in for EZPermission's request: permissions(groups) makes a request, and apply(context,
 * callback) asks the activity for the runtime permissions not yet granted.
 */
package cn.ezandroid.ezpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class EZPermission {
    private final List<String> permissions = new ArrayList<>();

    public interface Callback {
        /** Called when every permission of the request is already granted. */
        void onGranted();
    }

    public static EZPermission permissions(Permission... groups) {
        EZPermission request = new EZPermission();
        for (Permission group : groups) {
            for (String permission : group.permissions) {
                request.permissions.add(permission);
            }
        }
        return request;
    }

    public void apply(Context context, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 0);
        }
    }
}
