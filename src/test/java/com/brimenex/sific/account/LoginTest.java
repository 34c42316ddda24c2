/*
 * Tests the login screen and the session rules against the shared server: a good login, a login
 * button kept off by empty fields, a wrong password, a main screen opened with no token, and a
 * token made stale by a second login. Screens are opened through open(), which records their
 * controllers so that destroyScreens ends them after each test. Text and clicks go straight to the
 * views. Waits are used only where a reply comes back on an io thread.
 */
package com.brimenex.sific.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.LoginActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.MessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.get();
        // Every test drives login with this permission granted.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One idle runs what the click posted to the main thread. Server replies still need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started. Each call removes the intent it returns, so a second call
        // sees the following start.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginStoresTheSessionOpensMainAndTheDrawerShowsTheUser() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account, "13800000002");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login);
        // The token is saved when the reply is handled, so its presence marks the login as done.
        TestServer.waitFor(() -> !AccountSession.isTokenEmpty());
        assertEquals("13800000002", AccountSession.getUserTel());
        assertEquals("李娜", AccountSession.getUserName());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(login.isFinishing());

        // Built by hand, because Robolectric only records the start. The drawer fills in from the
        // saved session.
        MainActivity main = open(MainActivity.class);
        assertEquals("李娜", ((TextView) main.findViewById(R.id.personal_name)).getText().toString());
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.personal_tel)).getText().toString());
    }

    @Test
    public void emptyFieldsKeepLoginOffAndAWrongPasswordShowsTheServerMessageAndStoresNothing() {
        LoginActivity login = open(LoginActivity.class);
        // The button stays disabled until both the account and the password hold text.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.login_account, "13800000002");
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.login_password, "654321");
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login, R.id.login);
        // The toast carries the server's message for a wrong password, and the test waits for it
        // before checking that nothing was stored.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AccountSession.isTokenEmpty());
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void mainWithoutATokenOpensLogin() {
        MainActivity main = open(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void a420ReplyShowsItsMessageClearsTheSessionClosesEveryScreenAndOpensLogin() {
        // Saves a token for this device.
        TestServer.signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        // the same user signs in on another phone: the token stored here no longer holds
        Map<String, String> form = new HashMap<>();
        form.put("tel", "13800000001");
        form.put("password", Md5Utils.md5("123456"));
        // Called directly rather than through signIn, so the new token is not saved and the app
        // still holds the old one.
        RetrofitClient.getApiService().login(form).blockingFirst();
        // Opening this screen sends a request with the stale token, and its reply is what triggers
        // the sign-out.
        MessageActivity message = open(MessageActivity.class);
        TestServer.waitFor(() -> AccountSession.isTokenEmpty());
        // Two separate waits, because the session is cleared and the screens closed while the
        // reply is being handled.
        TestServer.waitFor(() -> message.isFinishing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The main screen opened earlier is closed as well, not only the screen that made the
        // request.
        assertTrue(main.isFinishing());
    }
}
