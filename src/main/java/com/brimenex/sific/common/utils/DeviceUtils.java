/*
 * Gathers device facts for reporting: an identifier, the model, the hardware name and total
 * memory. It takes the Application from AppHolder, so callers pass no context. The identifier
 * tries the telephony device id first, falls back to ANDROID_ID and is never null.
 */
package com.brimenex.sific.common.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brimenex.sific.common.support.AppHolder;
import com.brimenex.sific.common.util.AppUtils;

/**
 * 设备信息, 登录和检查更新时上报
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * IMEI. 没有READ_PHONE_STATE权限或系统不再提供(Android 10起)时用ANDROID_ID代替
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = AppHolder.getInstance().getApplication();
        String imei = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // getDeviceId throws SecurityException when the phone-state permission is missing.
            // Catching it sends the flow on to the ANDROID_ID fallback below.
            try {
                imei = manager.getDeviceId();
            } catch (SecurityException e) {
                imei = null;
            }
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // When both sources give nothing, callers get an empty string rather than null.
        return imei == null ? "" : imei;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 处理器(硬件平台)名称
     */
    public static String getCpu() {
        return Build.HARDWARE;
    }

    /**
     * 总内存, 如 "3.50GB"
     */
    public static String getMemory() {
        Context context = AppHolder.getInstance().getApplication();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is a byte count. Its text form comes from AppUtils.formatFileSize.
        return AppUtils.formatFileSize(info.totalMem);
    }
}
