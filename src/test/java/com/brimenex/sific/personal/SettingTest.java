/*
 * Drives SettingActivity against TestServer after a sign-in. Its rows start FeedBackActivity,
 * WebViewActivity and VersionUpdateActivity, and the exit row ends the session and starts
 * LoginActivity. tap clicks a row and checks which activity the click started. The feedback test
 * then runs FeedBackActivity itself, checking that empty text is refused with a toast and that
 * sent text closes the screen.
 */
package com.brimenex.sific.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.ui.activists.FeedBackActivity;
import com.brimenex.sific.ui.activists.LoginActivity;
import com.brimenex.sific.ui.activists.SettingActivity;
import com.brimenex.sific.ui.activists.VersionUpdateActivity;
import com.brimenex.sific.ui.activists.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs what is left on the main looper, such as butterknife's re-enabling of clicks. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(SettingActivity setting, int id, Class<?> opens) {
        shadowOf(Looper.getMainLooper()).idle(); // taps come one at a time
        setting.findViewById(id).performClick();
        // Returns null if the tap started nothing, and the next line then fails on the missing
        // component.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(opens.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void feedbackIsSentAndClosesButEmptyTextIsRefused() {
        TestServer.signIn("13800000001", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent started = tap(setting, R.id.setting_feedback, FeedBackActivity.class);
        // FeedBackActivity is built from the intent the tap started, so it receives whatever
        // extras the setting screen put in.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
        // The content field is still empty on this first click, so it must be refused with a toast
        // and the screen stays open.
        feedback.findViewById(R.id.toolbar_menu).performClick();
        assertEquals("您还没有输入内容...", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.content)).setText("视频偶尔卡顿");
        feedback.findViewById(R.id.toolbar_menu).performClick();
        // Sending goes to the server and finishes later, so the test waits for the screen to
        // finish before it reads the success toast.
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactAndVersionRowsOpenTheirScreensAndLogoutEndsTheSession() {
        TestServer.signIn("13800000002", "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent contact = tap(setting, R.id.setting_contact, WebViewActivity.class);
        // The contact row passes ip_contact as the URL extra and the contact_us string as the
        // title.
        assertEquals("ip_contact", contact.getStringExtra("URL"));
        assertEquals(app.getString(R.string.contact_us), contact.getStringExtra("TITLE"));
        tap(setting, R.id.setting_update, VersionUpdateActivity.class);

        // The exit row starts LoginActivity directly, read back through tap like the other rows.
        Intent login = tap(setting, R.id.setting_exit, LoginActivity.class);
        // Login is started with FLAG_ACTIVITY_NEW_TASK. By this point the exit has already cleared
        // the token and finished the settings screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AccountSession.isTokenEmpty());
        assertTrue(setting.isFinishing());
    }
}
