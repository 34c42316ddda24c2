/*
 * Builds and shows a standard delete confirmation, then colours its buttons.
 */
package com.brimenex.sific.common.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.brimenex.sific.R;

/**
 * 常用对话框
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 删除确认框, 返回时已显示. 确定按钮没有点击事件, 由调用方通过getButton(BUTTON_POSITIVE)设置;
     * 取消按钮关闭对话框.
     */
    public static AlertDialog showDeleteDialog(Context context) {
        // Null listeners give buttons that simply dismiss. A listener later set on the positive
        // button through getButton replaces that handling, so the caller must dismiss the dialog
        // itself.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.delete_dialog_message)
                .setPositiveButton(R.string.confirm, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // 按钮在show之后才存在
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        // Unlike the fixed Color.RED above, this colour is resolved from a resource through the
        // context.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        return dialog;
    }
}
