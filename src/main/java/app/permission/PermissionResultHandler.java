/*
 * Collects every permission whose matching grant entry is not PERMISSION_GRANTED and reports all
 * of them in one long toast.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the user which of the requested permissions were denied.
 */
public final class PermissionResultHandler {

    public static void onPermissionsResult(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // The loop follows permissions, so grantResults must be at least as long. An empty request
        // shows nothing.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty()) {
            // With CAMERA granted and RECORD_AUDIO denied, the text is "Permission denied: "
            // followed by the RECORD_AUDIO name alone.
            Utils.showMessage("Permission denied: " + TextUtils.join(", ", denied));
        }
    }
}
