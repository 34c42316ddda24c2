/*
 * Shows two non-cancellable dialogs after a runtime permission is refused: one explains the need,
 * and the other sends the user to the app's settings page. Both put the permission's system label
 * from getPermissionLabel into the message and report the button pressed through
 * PermissionCallback.
 */
package com.brimenex.sific.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.brimenex.sific.R;

/**
 * 权限被拒绝后的提示框. 不可取消, 两个按钮必有一个回调.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    /**
     * 说明需要该权限, 确定后由调用方重新申请
     */
    public static void showPermissionDialog(Activity activity, String permission, final PermissionCallback callback) {
        // The callback is final so the anonymous listeners can use it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(activity.getString(R.string.permission_dialog_message, getPermissionLabel(activity, permission)))
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The builder's button handling dismisses the dialog after this returns.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * 权限已被永久拒绝, 确定后打开本应用的系统设置页
     */
    public static void showPermissionSettingDialog(final Activity activity, String permission,
                                                   final PermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title)
                .setMessage(activity.getString(R.string.permission_setting_message, getPermissionLabel(activity, permission)))
                .setCancelable(false)
                .setPositiveButton(R.string.permission_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI selects this app's details page in system settings,
                        // where the permission can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        // onConfirm runs as soon as the settings screen starts, before the user
                        // comes back, so it can't tell whether the permission was granted.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * 系统给该权限的名称, 取不到时用权限名最后一段
     */
    private static CharSequence getPermissionLabel(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            // loadLabel returns the permission's localised label, falling back to its name when it
            // has none.
            return pm.getPermissionInfo(permission, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // "a.b.CUSTOM_PERM" gives "CUSTOM_PERM"; a name with no dot is used whole.
            return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    /**
     * onConfirm follows the positive button and onCancel the negative one.
     */
    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }
}
