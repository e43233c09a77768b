/*
 * Wraps runtime permissions. hasPermissions asks the context about each permission, and
 * requestPermissions passes the request to the activity. The answer, handed to
 * onRequestPermissionsResult, is split into granted and refused lists, and each receiver that
 * implements PermissionCallbacks gets exactly one call.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请，并把申请结果交给回调
 */
public class MyEasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first missing permission, and returns true when no permissions are given.
     * checkSelfPermission needs API 23.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    /**
     * Each receiver that is a PermissionCallbacks gets exactly one callback: granted when every
     * permission was granted, else denied with the refused ones.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // When grantResults is shorter than permissions, a permission with no result counts as
        // refused. Example: three asked with results granted, denied, granted gives the denied
        // list [second], so only onPermissionsDenied is called.
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) continue;
            if (denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            } else {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
