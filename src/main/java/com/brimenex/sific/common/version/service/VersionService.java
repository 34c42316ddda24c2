/*
 * Runs the app-update flow as a started service with no binding. Each start opens
 * PermissionActivity, and the service then waits for EventBus messages on the main thread. A
 * granted REQUEST_PERMISSION message leads to a network check and to ApkInfoActivity. A
 * START_DOWNLOAD_APK message supplies the VersionInfoBean, which either enqueues a DownloadManager
 * download into the app cache folder or installs a file already there. A ContentObserver on the
 * downloads provider re-queries the download's status, and on success the APK is installed and a
 * version request is sent. downloadId, downloadCompleted, downloadUrl and versionInfo are shared
 * by all of these steps, so START_DOWNLOAD_APK must arrive before any install can run.
 */
package com.brimenex.sific.common.version.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Patterns;
import android.widget.Toast;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.VersionInfoBean;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.FileUtils;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.common.utils.DeviceUtils;
import com.brimenex.sific.common.version.activists.ApkInfoActivity;
import com.brimenex.sific.common.version.activists.PermissionActivity;
import com.brimenex.sific.common.version.eventbus.EventMessage;
import com.brimenex.sific.common.version.eventbus.EventPoster;
import com.brimenex.sific.common.version.eventbus.EventType;
import com.brimenex.sific.net.ResultTransformers;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.net.RxSubscribe;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionService extends Service {
    private DownloadManager downloadManager;
    /**
     * -1 means no download enqueued by this instance; it is reset to -1 after a successful
     * download, so a later request that finds the cached file installs it directly.
     */
    private long downloadId = -1;
    private VersionInfoBean versionInfo;
    private String downloadUrl;
    private String fileName;
    private DownloadObserver downloadObserver;
    /**
     * The observer fires on every change in the downloads provider, so this flag turns status
     * checks into no-ops once a final state has been handled; it is cleared again on each new
     * enqueue.
     */
    private boolean downloadCompleted;

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard keeps repeated creates from registering the same subscriber
            // twice; onDestroy undoes this registration.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only lives between start and stopSelf or system
        // destruction.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command opens the permission screen again; the rest of the flow continues
        // only when that screen posts REQUEST_PERMISSION back through EventBus.
        startPermissionActivity();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPermissionActivity() {
        Intent intent = new Intent(this, PermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startApkInfoActivity() {
        Intent intent = new Intent(this, ApkInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the current downloadId, which is -1 unless this service has already enqueued a
        // download.
        intent.putExtra("REQUEST_ID", downloadId);
        startActivity(intent);
    }

    private void checkNetworkAndDownload() {
        if (AppUtils.isNetworkAvailable(this)) {
            startApkInfoActivity();
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.net_not));
            // With no network the service stops itself, and onDestroy removes the EventBus and
            // observer registrations.
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(EventMessage message) {
        switch (message.getType()) {
            // 点击更新以后执行下载
            case START_DOWNLOAD_APK:
                // The payload is cast without a check, so the sender must attach a VersionInfoBean
                // for START_DOWNLOAD_APK and a Boolean for REQUEST_PERMISSION.
                versionInfo = (VersionInfoBean) message.getData();
                downloadUrl = versionInfo.getFilePath();
                fileName = FileUtils.getFileName(downloadUrl);
                startDownload();
                break;
            // 请求权限完成后
            case REQUEST_PERMISSION:
                boolean isGranted = (boolean) message.getData();
                if (isGranted) {
                    checkNetworkAndDownload();
                } else {
                    stopSelf();
                }
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        // An invalid URL returns before the DownloadManager is fetched and before the observer is
        // registered, so no status checks follow.
        if (!Patterns.WEB_URL.matcher(downloadUrl).matches()) {
            ToastUtils.showErrorToast(this, "下载地址有误，请前去应用商城更新！");
            return;
        }
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // 应用缓存路径是否存在
        if (!FileUtils.fileExists("SIFIC/cache/apk/", downloadUrl)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // The destination is the same cache file that fileExists and installApk resolve from
            // downloadUrl, which lets a later request detect the finished file.
            request.setDestinationUri(Uri.fromFile(FileUtils.getCacheFile("SIFIC/cache/apk/", downloadUrl)));
            request.setTitle(getString(R.string.app_name));
            request.setDescription(versionInfo.getContent());
            // Only Wi-Fi is allowed, so on mobile data the enqueued download waits until Wi-Fi is
            // available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 在手机下载管理中显示
            request.setVisibleInDownloadsUi(true);
            // 将下载请求放入队列
            downloadId = downloadManager.enqueue(request);

            // 更新下载开始
            EventPoster.post(EventType.UPDATE_DOWNLOAD_START);

            // 初始化当前状态为未完成
            downloadCompleted = false;
        } else {
            // A cached file with downloadId -1 is treated as a finished download and installed at
            // once; a file present while an id is still held is checked against DownloadManager
            // instead.
            if (FileUtils.fileExists("SIFIC/cache/apk/", downloadUrl) && downloadId == -1) {
                installApk();
            } else {
                checkDownloadStatus();
            }
        }

        // 设置下载监听
        if (downloadObserver == null) {
            downloadObserver = new DownloadObserver(new Handler());
            // The observer watches the whole my_downloads tree with descendants, so changes to any
            // download trigger a check, and the id filter in checkDownloadStatus narrows it to
            // this service's download.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),
                    true,
                    downloadObserver);
        }
    }

    // 设置下载监听
    private class DownloadObserver extends ContentObserver {
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Runs on the main-thread Handler it was created with.
            checkDownloadStatus();
        }
    }

    /**
     * Queries DownloadManager by downloadId and acts only on the terminal states; pending, running
     * and paused states are left for the next change notification.
     */
    private void checkDownloadStatus() {
        if (downloadCompleted) {
            return;
        }
        // 检查下载状态
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // An empty cursor, for example when downloadId is -1 or the download was removed,
            // leads to no action.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    // 下载完成
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadCompleted = true;
                        // Clearing the id before installApk makes the next START_DOWNLOAD_APK with
                        // the file cached take the direct-install branch.
                        downloadId = -1;
                        installApk();
                        break;
                    // 下载失败
                    case DownloadManager.STATUS_FAILED:
                        // A failure also counts as completed, so later change notifications do not
                        // repeat the toast and fail event until a new download is enqueued.
                        downloadCompleted = true;
                        // 更新下载失败
                        Toast.makeText(this, "下载失败,可前去应用商店进行更新!", Toast.LENGTH_LONG).show();
                        EventPoster.post(EventType.UPDATE_DOWNLOAD_FAIL);
                        break;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Resolves the APK from downloadUrl, hands it to FileUtils.installFile, and then sends
     * getVersionInfo with the version's fid, the device IMEI and the model; it needs versionInfo
     * to be set by START_DOWNLOAD_APK first.
     */
    private void installApk() {
        File file = FileUtils.getCacheFile("SIFIC/cache/apk/", downloadUrl);
        FileUtils.installFile(getApplicationContext(), file);
        RetrofitClient.getApiService().getVersionInfo(
                versionInfo.getFid(),
                DeviceUtils.getImei(),
                DeviceUtils.getModel()
        ).compose(ResultTransformers.stringResultTransformer())
                .subscribe(new RxSubscribe<String>(this, RxSubscribe.LoadingType.TYPE_NOTHING) {
                    // The string result of the request is received and discarded.
                    @Override
                    protected void onSuccess(String t) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistering the observer stops change callbacks from reaching a destroyed service.
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }
}
