package com.brimenex.sific.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ForgetPwdActivity;
import com.brimenex.sific.ui.activists.LoginActivity;
import com.brimenex.sific.ui.activists.MainActivity;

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

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private AppServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of this test's own, registered through the server as the register screen does. */
    private void registerUser(String tel, String password) {
        ApiService api = RetrofitClient.getApiService();
        api.sendCode(tel).blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("tel", tel);
        form.put("password", Md5Utils.md5(password));
        form.put("user_name", "孙丽");
        form.put("message", server.lastSmsCode(tel));
        assertEquals("200", api.register(form).blockingFirst().getCode());
    }

    private void sendCode(ForgetPwdActivity forget, String tel) {
        type(forget, R.id.account, tel);
        click(forget, R.id.send_code);
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.findViewById(R.id.send_code).isEnabled());
    }

    private static void confirm(ForgetPwdActivity forget, String code, String password, String again) {
        type(forget, R.id.code, code);
        type(forget, R.id.password, password);
        type(forget, R.id.again_password, again);
        click(forget, R.id.confirm);
    }

    @Test
    public void forgottenPasswordIsChangedAndTheNewOneLogsIn() {
        String tel = "13955500201";
        registerUser(tel, "old123");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_forget);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.toolbar_title)).getText().toString());
        sendCode(forget, tel);
        confirm(forget, server.lastSmsCode(tel), "new456", "new456");
        TestServer.waitFor(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(forget.isFinishing());

        type(login, R.id.login_account, tel);
        type(login, R.id.login_password, "new456");
        click(login, R.id.login);
        TestServer.waitFor(() -> !AccountSession.isTokenEmpty());
        assertEquals(tel, AccountSession.getUserTel());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortOrUnequalPasswordsAndAWrongCodeChangeNothing() {
        String tel = "13955500202";
        registerUser(tel, "old123");
        Intent intent = new Intent(app, ForgetPwdActivity.class).putExtra("TITLE", "修改密码");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, intent);
        sendCode(forget, tel);
        String code = server.lastSmsCode(tel);
        confirm(forget, code, "new45", "new45");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        confirm(forget, code, "new456", "new457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        confirm(forget, "000000".equals(code) ? "111111" : "000000", "new456", "new456");
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        assertEquals(tel, TestServer.signIn(tel, "old123").getUserInfo().getTel());
    }
}
