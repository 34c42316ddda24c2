/*
 * Downloads a document from the app's host into a local folder and shows it in a TbsReaderView.
 * The title, path and file id arrive as extras. Once storage permission is granted, downloadFile
 * takes one of three paths: it opens an existing copy, enqueues a DownloadManager request, or
 * checks a download whose id was stored under a per-file tag. A content observer on the downloads
 * table calls updateDownloadProgress on each change. That method shows a status text and, once the
 * download succeeds, opens the document, stops observing and drops the stored id.
 */
package com.brimenex.sific.ui.activists;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

import butterknife.BindView;

import com.brimenex.sific.R;
import com.brimenex.sific.base.BaseActivity;
import com.brimenex.sific.common.util.AppUtils;
import com.brimenex.sific.common.util.DownloadPrefs;
import com.brimenex.sific.common.util.FileUtils;
import com.brimenex.sific.common.util.PermissionRequester;
import com.brimenex.sific.common.util.ToastUtils;
import com.brimenex.sific.net.ApiConfig;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 文档阅读
 */
public class TbsReaderViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private TbsReaderView readerView;
    @BindView(R.id.reader_root) FrameLayout mFrameLayout;
    @BindView(R.id.reader_download_title) TextView mDownload;
    //资源地址
    private String url;
    //下载目录
    private final String documentDir = "SIFIC/cache/document/";
    private DownloadObserver downloadObserver;
    private DownloadManager downloadManager;
    private long downloadId;
    private String title;
    private String fileName;
    /**
     * Set once the download succeeds, so later observer calls return before querying again.
     */
    private boolean downloadFinished;
    private int fileId;
    /**
     * Key for DownloadPrefs, made of the class name followed by fileId, so each file keeps its own
     * stored download id.
     */
    private String downloadTag;

    /**
     * url is appended to ApiConfig.HOST_URL to download the file, and it also names the local copy
     * under documentDir.
     */
    public static void getInstance(Context context, String title, String url, int fileId) {
        Intent intent = new Intent(context, TbsReaderViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("FILE_IDS", fileId);
        context.startActivity(intent);
    }

    @Override
    protected boolean canStart(Bundle bundle) {
        // bindViews depends on these fields. Missing extras leave title and url null and fileId 0.
        title = bundle.getString("TITLE");
        url = bundle.getString("URL");
        fileId = bundle.getInt("FILE_IDS");
        return super.canStart(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tbs_reader_view;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        setToolbarTitle(title);
        // Without a url the screen stops here, with no tag, no permission request and no download.
        if (TextUtils.isEmpty(url)) {
            mDownload.setText("文档地址为空...");
            return;
        }
        downloadTag = TbsReaderViewActivity.class.getName() + fileId;
        mDownload.setText("下载中...");
        fileName = FileUtils.getFileName(url);
        downloadId = DownloadPrefs.getDownloadId(this, downloadTag);
        downloadWithPermission();
    }

    private void downloadWithPermission() {
        // On denial a toast is shown and the screen closes. On grant the full address is the host
        // prefix followed by url.
        PermissionRequester.requestPermissions(this, 10086, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new
                PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        downloadFile(ApiConfig.HOST_URL + url);
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        ToastUtils.showToast(TbsReaderViewActivity.this, R.string.permission_content);
                        finish();
                    }
                });
    }

    private void openDocument() {
        readerView = new TbsReaderView(this, this);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", FileUtils.getFile(documentDir, url).getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen checks the extension taken from fileName, and the file is opened only if it
        // returns true. The reader view is added to the frame in either case, replacing all of the
        // frame's current children.
        if (readerView.preOpen(FileUtils.getFileExtension(fileName), false)) {
            readerView.openFile(bundle);
        }
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 下载文件
     *
     * @param downloadUrl 文件链接
     */
    public void downloadFile(String downloadUrl) {
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        // There are three cases. Without a local copy, a new download is enqueued and its id is
        // saved. If a copy exists and downloadId equals -1, the copy opens at once. If a copy
        // exists with a stored id, the download queue is checked. For example, if that stored id
        // still reports success, updateDownloadProgress opens the file.
        if (!FileUtils.isFileExists(documentDir, url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // The host accepts only standard directories as a public dirType, so the same file
            // (documentDir under external storage, then fileName) is given as a file Uri.
            File destination = FileUtils.getFile(documentDir, url);
            destination.getParentFile().mkdirs();
            request.setDestinationUri(Uri.fromFile(destination));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // enqueue returns the id that the progress query filters on. Saving it under
            // downloadTag lets a later visit find the same download.
            downloadId = downloadManager.enqueue(request);
            mDownload.setText("开始下载");
            DownloadPrefs.saveDownloadId(this, downloadTag, downloadId);
        } else if (FileUtils.isFileExists(documentDir, url) && downloadId == -1) {
            openDocument();
        } else {
            updateDownloadProgress();
        }
        // The observer is registered in all three cases. Because notifyForDescendants is true, it
        // hears every row under the downloads Uri, and the query then narrows to downloadId.
        downloadObserver = new DownloadObserver(new Handler());
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true,
                downloadObserver);
    }

    private void unregisterObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private void updateDownloadProgress() {
        if (downloadFinished) return;
        //队列中查询
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // An empty cursor, such as an id no longer in the queue, leaves the status text
            // unchanged.
            if (cursor != null && cursor.moveToFirst()) {
                int downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager
                        .COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                //STATUS_RUNNING = 2、 STATUS_PAUSED = 4、STATUS_FAILED = 16、 STATUS_SUCCESSFUL = 8
                if (DownloadManager.STATUS_RUNNING == downloadStatus) {
                    String progress = "下载中...(" + AppUtils.formatFileSize(downloaded) + "/" + AppUtils
                            .formatFileSize(total) + ")";
                    mDownload.setText(progress);
                } else if (DownloadManager.STATUS_PAUSED == downloadStatus) {
                    mDownload.setText("已暂停");
                } else if (DownloadManager.STATUS_FAILED == downloadStatus) {
                    mDownload.setText("下载失败");
                } else if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
                    //查询下载数据 下载完成
                    downloadFinished = true;
                    openDocument();
                    unregisterObserver();
                    DownloadPrefs.removeDownloadId(this, downloadTag);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            // readerView exists only after a document has been opened. The observer is also
            // removed here in case the download never finished.
            readerView.onStop();
        }
        unregisterObserver();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    private class DownloadObserver extends ContentObserver {

        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            updateDownloadProgress();
        }
    }
}
