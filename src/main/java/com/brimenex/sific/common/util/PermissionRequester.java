/*
 * Requests runtime permissions and routes each result to the callback stored under its
 * requestCode. The first overload stores the callback before asking the system. The Activity
 * forwards the result to onRequestPermissionsResult, which reports onGranted or onDenied. The
 * second overload asks again for a code whose callback is still stored. Entries live in a static
 * map, so concurrent requests need distinct codes.
 */
package com.brimenex.sific.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请. 结果由BaseActivity.onRequestPermissionsResult转给onRequestPermissionsResult,
 * 再按requestCode交给申请时登记的回调.
 */
public final class PermissionRequester {

    /* requestCode -> 回调; 被拒绝(可再次询问)时保留, 供同一requestCode的重新申请使用 */
    private static final SparseArray<PermissionCallback> CALLBACKS = new SparseArray<>();

    private PermissionRequester() {
    }

    /**
     * 已全部授权时直接回调onGranted, 否则向系统申请未授权的权限
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          PermissionCallback callback) {
        // Only the permissions not yet granted are requested: with camera granted and storage not,
        // the request is for storage alone.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Drops any callback left under this code by an earlier denial, so a later result for
            // the code finds nothing.
            CALLBACKS.remove(requestCode);
            callback.onGranted();
            return;
        }
        // A second request with the same code replaces the earlier callback.
        CALLBACKS.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    /**
     * 重新申请, 结果交给此前用同一requestCode登记的回调
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Stores nothing. If no callback remains for requestCode, for instance after onGranted or
        // a never-ask-again denial removed it, the result is ignored.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PermissionCallback callback = CALLBACKS.get(requestCode);
        // 空结果表示申请被中断, 当作取消
        if (callback == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        boolean neverAskAgain = false;
        // Only the permissions actually requested appear here, so ones already granted before the
        // first call are never counted as denied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // 被拒绝且系统不再需要解释: 用户选了"不再询问"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (denied.isEmpty()) {
            CALLBACKS.remove(requestCode);
            callback.onGranted();
        } else {
            if (neverAskAgain) {
                // After this, a re-request under the code is ignored; after a plain denial the
                // callback stays for requestPermissions(activity, permissions, code).
                CALLBACKS.remove(requestCode);
            }
            // With camera granted and storage refused while a rationale can still be shown, the
            // call is onDenied([storage], false) and the callback stays stored.
            callback.onDenied(denied.toArray(new String[0]), neverAskAgain);
        }
    }

    public interface PermissionCallback {
        void onGranted();

        /**
         * @param deniedPermissions 被拒绝的权限
         * @param neverAskAgain     至少一个权限被选了"不再询问"
         */
        void onDenied(String[] deniedPermissions, boolean neverAskAgain);
    }
}
