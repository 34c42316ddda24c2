/*
 * Runs as a started service that warms up the X5 web engine through QbSdk and then stops itself.
 * onCreate first calls initX5, then preInitTbsCore. On Android 8.0 and later, initX5 posts a
 * minimum-importance foreground notification before it starts the SDK environment with
 * preInitCallback. preInitTbsCore asks QbSdk to preload the core only when QbSdk reports that the
 * core is not yet initialized. The callback ends the service once view initialization reports
 * success. On failure the service keeps running.
 */
package com.brimenex.sific.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.brimenex.sific.R;
import com.brimenex.sific.common.support.AppHolder;
import com.tencent.smtt.sdk.QbSdk;

public class PreLoadX5Service extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
        preInitTbsCore();
    }

    private void initX5() {
        // On API 26 and above a notification can only be posted to an existing channel, so the
        // channel is created first and the foreground notification with id 1 is built on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 渠道ID
            String channelId = "com.brimenex.sific";
            // 渠道名称
            String channelName = "医习之地";
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification.Builder builder = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher);
            Notification notification = builder.build();
            startForeground(1, notification);
        }
        // preInitCallback is set by an instance field initializer, so it is already assigned when
        // onCreate runs and this call does not get a null callback.
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    private void preInitTbsCore() {
        // 初始化内核
        if (!QbSdk.isTbsCoreInited()) {
            //预加载x5内核
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    private QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {

        @Override
        public void onCoreInitFinished() {
        }

        @Override
        public void onViewInitFinished(boolean initialized) {
            // 预加载完成后关闭服务
            if (initialized) {
                Intent intent = new Intent(AppHolder.getInstance().getApplication(), PreLoadX5Service.class);
                stopService(intent);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service, so clients cannot bind to it.
        return null;
    }
}
