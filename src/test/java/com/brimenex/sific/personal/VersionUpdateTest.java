/*
 * Follows the update flow against TestServer. A check from the version screen or from MainActivity
 * starts VersionService, which goes through PermissionActivity and then shows ApkInfoActivity as
 * either the info view or the version dialog layout. Installing hands a request to the system
 * DownloadManager. endDownload plays the host by setting the newest request's status and notifying
 * the downloads URI, after which the app shows a failure toast or starts the install prompt. A
 * "9999" reply to an app older than the server's minimum version forces the update, and that
 * dialog ignores back.
 */
package com.brimenex.sific.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.version.VersionManager;
import com.brimenex.sific.common.version.activists.ApkInfoActivity;
import com.brimenex.sific.common.version.activists.PermissionActivity;
import com.brimenex.sific.common.version.service.VersionService;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.VersionUpdateActivity;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    /**
     * The shared application, whose queues of started activities and services the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs what is left on the main looper, such as butterknife's re-enabling of clicks. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Class<?> type) {
        // Checks the class of the next started activity, so callers must ask for the types in the
        // order they were started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the service the launcher started, grants storage at the prompt and opens the update dialog. */
    private ActivityController<ApkInfoActivity> throughService(ServiceController<VersionService>[] service) {
        // The launcher starts VersionService through the application, so its intent is taken from
        // the started-services queue and the service is built from it directly.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VersionService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, running the
        // service's start path.
        service[0] = Robolectric.buildService(VersionService.class, started).create().startCommand(0, 1);
        // Storage is granted before PermissionActivity is built, so it can finish at once, which
        // the next line checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(Robolectric.buildActivity(PermissionActivity.class, next(PermissionActivity.class)).setup().get().isFinishing());
        // ApkInfoActivity is started only after the permission step; it is built here and returned
        // for the caller to destroy.
        return Robolectric.buildActivity(ApkInfoActivity.class, next(ApkInfoActivity.class)).setup();
    }

    /** The host's DownloadManager ends the newest download with the status and tells its observers. */
    private DownloadManager.Request endDownload(int status) {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The largest id is taken as the newest request, since ids rise with each enqueue.
        long id = 0;
        try (Cursor all = manager.query(new DownloadManager.Query())) {
            while (all.moveToNext()) id = Math.max(id, all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        shadowOf(request).setStatus(status);
        // Observers registered on the downloads URI are told of the change, and idling then runs
        // their callbacks on the main thread.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void versionScreenShowsTheNewerVersionAndItsManualUpdateStartsTheDownload() throws Exception {
        TestServer.signIn("13800000001", "123456");
        ActivityController<VersionUpdateActivity> screen = Robolectric.buildActivity(VersionUpdateActivity.class).setup();
        VersionUpdateActivity version = screen.get();
        // The dot appears once the server's version reply has arrived.
        TestServer.waitFor(() -> version.findViewById(R.id.version_prompt_red).getVisibility() == View.VISIBLE);
        assertEquals("检测到新版", ((TextView) version.findViewById(R.id.version_prompt)).getText().toString());
        assertEquals("版本号 1.0", ((TextView) version.findViewById(R.id.version_code)).getText().toString());

        // Clears earlier started services, so throughService finds the one this click starts.
        shadowOf(app).clearStartedServices();
        version.findViewById(R.id.version_check).performClick();
        // A one-element array carries the built ServiceController out of throughService, so the
        // test can destroy it at the end.
        @SuppressWarnings("unchecked") ServiceController<VersionService>[] service = new ServiceController[1];
        ActivityController<ApkInfoActivity> dialog = throughService(service);
        ApkInfoActivity apk = dialog.get();
        // The manual check shows the info view and hides the version dialog layout, the reverse of
        // the home check below.
        assertEquals(View.VISIBLE, apk.findViewById(R.id.apk_info_root).getVisibility());
        assertEquals(View.GONE, apk.findViewById(R.id.layout_version_root).getVisibility());
        assertTrue(((TextView) apk.findViewById(R.id.apk_info_content)).getText().toString().contains("照片墙"));

        // Install starts a background download with a toast and closes the dialog.
        apk.findViewById(R.id.apk_info_install).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已开启后台下载....", ShadowToast.getTextOfLatestToast());
        assertTrue(apk.isFinishing());
        DownloadManager.Request request = endDownload(DownloadManager.STATUS_FAILED);
        // The apk is fetched from the server's files path in place of its api path.
        assertEquals(TestServer.get().baseUrl().replace("api/", "files/sific.apk"), shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SIFIC/cache/apk/sific.apk").getPath(),
                shadowOf(request).getDestination().getPath());
        // A failed status leads to the toast that points to the app store.
        assertEquals("下载失败,可前去应用商店进行更新!", ShadowToast.getTextOfLatestToast());
        dialog.destroy();
        service[0].destroy();
        screen.destroy();
    }

    @Test
    public void homeCheckOpensTheUpdateDialogInCheckMode() {
        TestServer.signIn("13800000001", "123456");
        shadowOf(app).clearStartedServices();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity runs its version check on start, so the test waits for the service that
        // check starts.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The home check leaves the launcher in mode 272, whereas the forced update below leaves
        // 274.
        assertEquals(272, VersionManager.getInstance().getLauncher().getMode());
        // Clears started activities, so next inside throughService reads only the ones the service
        // starts.
        shadowOf(app).clearNextStartedActivities();
        @SuppressWarnings("unchecked") ServiceController<VersionService>[] service = new ServiceController[1];
        ActivityController<ApkInfoActivity> dialog = throughService(service);
        ApkInfoActivity apk = dialog.get();
        // The dialog's text is filled in asynchronously, so the test waits for it.
        TestServer.waitFor(() -> ((TextView) apk.findViewById(R.id.layout_version_content)).getText().toString().contains("照片墙"));
        assertEquals(View.VISIBLE, apk.findViewById(R.id.layout_version_root).getVisibility());
        // closing the dialog stops the update
        apk.findViewById(R.id.layout_version_close).performClick();
        assertTrue(apk.isFinishing());
        // Closing the dialog stops VersionService, which shows in the stopped-services queue.
        assertEquals(VersionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        dialog.destroy();
        service[0].destroy();
        main.destroy();
    }

    @Test
    public void a9999ReplyForcesTheUpdateWhichBackCannotDismiss() {
        TestServer.signIn("13800000002", "123456");
        shadowOf(app).clearStartedServices();
        try {
            // A server minimum of 2 turns this app's reply into 9999, which starts the update. The
            // finally block restores 0, so other tests get normal replies even if an assertion
            // fails.
            TestServer.get().setMinVersion(2);
            assertEquals("9999", RetrofitClient.getApiService().getUserInfo().blockingFirst().getCode());
        } finally {
            TestServer.get().setMinVersion(0);
        }
        assertEquals(274, VersionManager.getInstance().getLauncher().getMode());
        // The launcher keeps the version info from the 9999 reply, here version code 2.
        assertEquals(2, VersionManager.getInstance().getLauncher().getVersionInfo().getVersionCode());
        @SuppressWarnings("unchecked") ServiceController<VersionService>[] service = new ServiceController[1];
        ActivityController<ApkInfoActivity> dialog = throughService(service);
        ApkInfoActivity apk = dialog.get();
        assertEquals(View.VISIBLE, apk.findViewById(R.id.layout_version_root).getVisibility());
        // Back is refused in this mode: the dialog stays open and shows the edit string as a
        // toast.
        apk.onBackPressed();
        assertFalse(apk.isFinishing());
        assertEquals(app.getString(R.string.edit), ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request count is read before the update click, so exactly one new download can be
        // checked.
        int downloads = shadowOf(manager).getRequestCount();
        apk.findViewById(R.id.layout_version_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apk.isFinishing());
        assertEquals(downloads + 1, shadowOf(manager).getRequestCount());
        // A finished download opens the install prompt for the apk through the FileProvider, whose
        // roots are cached for the process: an earlier test's roots are dropped.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // A successful download starts a view intent for the apk as a package archive, through the
        // app's FileProvider authority.
        endDownload(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.brimenex.sific.fileprovider/external/SIFIC/cache/apk/sific.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        dialog.destroy();
        service[0].destroy();
    }

    @Test
    public void onlyAnOlderAppGets9999AndOnlyANewerServerVersionShowsTheDot() {
        TestServer.signIn("13800000002", "123456");
        shadowOf(app).clearStartedServices();
        // With a minimum of 0 the reply is 200 and no service is started.
        assertEquals("200", RetrofitClient.getApiService().getUserInfo().blockingFirst().getCode());
        assertNull(shadowOf(app).getNextStartedService());

        // Raising the installed version code to 2 makes the app as new as the minimum, so even
        // with a minimum of 2 the reply stays 200.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        try {
            TestServer.get().setMinVersion(2);
            assertEquals("200", RetrofitClient.getApiService().getUserInfo().blockingFirst().getCode());
        } finally {
            TestServer.get().setMinVersion(0);
        }
        assertNull(shadowOf(app).getNextStartedService());

        ActivityController<VersionUpdateActivity> screen = Robolectric.buildActivity(VersionUpdateActivity.class).setup();
        VersionUpdateActivity version = screen.get();
        TextView prompt = version.findViewById(R.id.version_prompt);
        // The version screen then reports that the app is up to date, with no dot and the check
        // button disabled.
        TestServer.waitFor(() -> "已是最新版".equals(prompt.getText().toString()));
        assertEquals(View.GONE, version.findViewById(R.id.version_prompt_red).getVisibility());
        assertFalse(version.findViewById(R.id.version_check).isEnabled());
        screen.destroy();
    }
}
