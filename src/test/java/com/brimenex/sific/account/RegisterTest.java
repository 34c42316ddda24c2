/*
 * Walks through registration, choosing a region and a unit, and resetting a forgotten password,
 * with real activities against the shared server. Step one sends a code, reads it back from the
 * server's lastSmsCode and confirms the passwords. That reveals the profile form, whose pickers
 * are dialogs driven by pick() and whose unit comes from UnitActivity, built from the intent the
 * form recorded. Screens are opened from recorded intents, as the app would start them, and each
 * test checks what the server stored by signing in again.
 */
package com.brimenex.sific.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.common.util.Md5Utils;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ForgetPwdActivity;
import com.brimenex.sific.ui.activists.LoginActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.RegisterActivity;
import com.brimenex.sific.ui.activists.UnitActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The shared server, kept so tests can read the last SMS code it issued for a number.
     */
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

    /**
     * A null intent is allowed and used when the screen needs no extras.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        // Runs what the click posted; replies from io threads still need waitFor.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Compares against the latest toast only, so an older toast with the same text would
        // satisfy it at once. Callers reset first where that matters.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Turns the first wheel of the picker now showing to the given row and confirms it. */
    private static void pick(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Gathers the whole dialog tree, parents before children.
        collect(dialog.getWindow().getDecorView(), views);
        for (View view : views) {
            // Only the first NumberPicker found is set, and the other wheels keep their rows.
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(row);
                break;
            }
        }
        for (View view : views) {
            // Clicks every button that carries the confirm label. contentEquals compares against
            // the CharSequence directly.
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                click(view);
            }
        }
    }

    private static void collect(View view, List<View> into) {
        // Adds the view before its children, so the order is depth-first with ancestors first.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The unit rows as the screen shows them, after its reply has come back. */
    private static List<String> rows(UnitActivity unit, int count) {
        RecyclerView list = unit.findViewById(R.id.unit_recycler);
        // Waits for the reply to fill the adapter with exactly count rows.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Measures the list at 1080 by 1920 and lays it out so that child rows exist. Only the
        // rows that fit in that size are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Reads attached children, not adapter items, so the result is what the screen shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_unit_name)).getText().toString());
        }
        return rows;
    }

    /** Step one: the code is sent and checked, the profile form shows. */
    private void passStepOne(RegisterActivity register, String tel, String password) {
        type(register, R.id.account, tel);
        // Reset so the wait below cannot match a toast from an earlier send.
        ShadowToast.reset();
        click(register.findViewById(R.id.send_code));
        waitForToast("验证码已发送");
        // The code the server issued for this number is typed in, as a user would copy it from the
        // message.
        type(register, R.id.code, server.lastSmsCode(tel));
        type(register, R.id.password, password);
        type(register, R.id.again_password, password);
        click(register.findViewById(R.id.confirm));
        // The profile part becomes visible only after the server accepts the code.
        TestServer.waitFor(() -> register.findViewById(R.id.layout_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registeringFillsTheProfileAndLogsTheNewUserIntoMain() {
        String tel = "13955500101";
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.login_register));
        // The click only records the start, and the recorded intent is built into the register
        // screen.
        RegisterActivity register = open(RegisterActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("注册", text(register, R.id.toolbar_title));

        type(register, R.id.account, tel);
        click(register.findViewById(R.id.send_code));
        waitForToast("验证码已发送");
        TextView sendCode = register.findViewById(R.id.send_code);
        // The button turns disabled once the countdown starts.
        TestServer.waitFor(() -> !sendCode.isEnabled());
        assertEquals("60秒后重新获取", sendCode.getText().toString());
        // Moving the looper clock 61 seconds runs the whole 60-second countdown with a tick to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());
        // The button is enabled again, so passStepOne can send a second code and go on.
        passStepOne(register, tel, "abc123");

        type(register, R.id.register_real_name, "王芳");
        click(register.findViewById(R.id.register_provinces_cities));
        // Row 0 on the first wheel, with the other wheels left on their first rows, gives the
        // first district.
        pick(0);
        assertEquals("北京市 - 北京市 - 东城区", text(register, R.id.register_provinces_cities));
        click(register.findViewById(R.id.register_unit));
        Intent unitIntent = shadowOf(app).getNextStartedActivity();
        // The chosen district's id reaches the unit screen as TOWN_ID.
        assertEquals(110101, unitIntent.getIntExtra("TOWN_ID", 0));
        UnitActivity unit = open(UnitActivity.class, unitIntent);
        assertEquals(Arrays.asList("北京协和医院", "其他"), rows(unit, 2));
        // A search sent from the keyboard reloads the list, and here it leaves one row.
        type(unit, R.id.toolbar_search, "bjcy");
        ((EditText) unit.findViewById(R.id.toolbar_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("其他"), rows(unit, 1));
        type(unit, R.id.toolbar_search, "协和");
        // The toolbar menu runs the same search for the typed text, which brings back both rows.
        click(unit.findViewById(R.id.toolbar_menu));
        RecyclerView unitList = unit.findViewById(R.id.unit_recycler);
        // Called for its wait and layout, so that child 0 exists before the click.
        rows(unit, 2);
        // Picking a row closes the unit screen and writes the name back into the form.
        click(unitList.getChildAt(0));
        assertTrue(unit.isFinishing());
        assertEquals("北京协和医院", text(register, R.id.register_unit));

        click(register.findViewById(R.id.register_departments));
        pick(1);
        // The job picker is confirmed twice because confirming the first dialog shows another.
        // Both choices show up in the stored user as a level and a job.
        click(register.findViewById(R.id.register_jobs));
        pick(1);
        pick(2);
        click(register.findViewById(R.id.register_educations));
        pick(2);
        assertEquals("检验科", text(register, R.id.register_departments));
        assertEquals("主管护师", text(register, R.id.register_jobs));
        assertEquals("博士研究生", text(register, R.id.register_educations));
        type(register, R.id.register_email, "wangfang@example.com");
        type(register, R.id.register_position, "护士长");
        click(register.findViewById(R.id.complete));

        waitForToast("注册成功");
        // Registration ends in a login, so a saved token marks it complete.
        TestServer.waitFor(() -> !AccountSession.isTokenEmpty());
        assertTrue(register.isFinishing());
        assertEquals("王芳", AccountSession.getUserName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Signing in again returns the user as the server stored it, so each field the form sent
        // can be checked.
        AccountBean.UserInfoBean user = TestServer.signIn(tel, "abc123").getUserInfo();
        assertEquals("北京协和医院", user.getOrgName());
        assertEquals("检验科", user.getDepartment());
        assertEquals("护理", user.getJobLevelName());
        assertEquals("主管护师", user.getJobName());
        assertEquals("博士研究生", user.getEducationName());
        assertEquals("wangfang@example.com", user.getEmail());
        assertEquals("护士长", user.getPosition());
    }

    @Test
    public void passwordsCodeEmailAndUnitAreCheckedAndOtherTakesATypedUnit() {
        String tel = "13955500102";
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.account, tel);
        type(register, R.id.code, "000000");
        type(register, R.id.password, "abc12");
        type(register, R.id.again_password, "abc12");
        click(register.findViewById(R.id.confirm));
        // The length check runs locally, so the toast is already there after the click's idle.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "abc123");
        type(register, R.id.again_password, "abc124");
        click(register.findViewById(R.id.confirm));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.again_password, "abc123");
        click(register.findViewById(R.id.confirm));
        // The wrong code is only known once the server replies, so the test waits. The profile
        // part stays hidden.
        waitForToast("验证码错误");
        assertEquals(View.GONE, register.findViewById(R.id.layout_message).getVisibility());

        passStepOne(register, tel, "abc123");
        click(register.findViewById(R.id.register_unit));
        // A unit cannot be chosen before a region, and no screen is started.
        assertEquals("请先选择地区，或填写其他单位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        type(register, R.id.register_real_name, "赵敏");
        click(register.findViewById(R.id.register_jobs));
        // Twice again, for the job dialog and the one that follows it.
        pick(0);
        pick(0);
        click(register.findViewById(R.id.register_educations));
        pick(0);
        type(register, R.id.register_email, "zhaomin");
        click(register.findViewById(R.id.complete));
        // The email format is checked before the missing unit.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_email, "zhaomin@example.com");
        click(register.findViewById(R.id.complete));
        assertEquals("请先选择地区，或填写其他单位", ShadowToast.getTextOfLatestToast());

        click(register.findViewById(R.id.register_provinces_cities));
        pick(0);
        click(register.findViewById(R.id.register_unit));
        UnitActivity unit = open(UnitActivity.class, shadowOf(app).getNextStartedActivity());
        rows(unit, 2);
        // a unit picked, then the region again: the unit is dropped with its text
        click(((RecyclerView) unit.findViewById(R.id.unit_recycler)).getChildAt(0));
        click(register.findViewById(R.id.register_provinces_cities));
        pick(0);
        assertEquals("", text(register, R.id.register_unit));
        // Reset so that the next assertion shows the toast was raised again.
        ShadowToast.reset();
        click(register.findViewById(R.id.complete));
        assertEquals("请先选择地区，或填写其他单位", ShadowToast.getTextOfLatestToast());
        click(register.findViewById(R.id.register_unit));
        unit = open(UnitActivity.class, shadowOf(app).getNextStartedActivity());
        rows(unit, 2);
        // Row 1 is the other-unit entry, which lets the form take a typed unit name.
        click(((RecyclerView) unit.findViewById(R.id.unit_recycler)).getChildAt(1));
        assertEquals("其他", text(register, R.id.register_unit));
        type(register, R.id.register_other_unit, "东城社区卫生服务中心");
        click(register.findViewById(R.id.complete));
        waitForToast("注册成功");
        AccountBean.UserInfoBean user = TestServer.signIn(tel, "abc123").getUserInfo();
        // A typed unit is stored apart from the picked one, and the picked organisation name is
        // left empty.
        assertEquals("东城社区卫生服务中心", user.getDiyOrg());
        assertEquals("", user.getOrgName());
        assertEquals("住院医师", user.getJobName());
    }

    /** A user of the test's own, registered through the server as the register screen does. */
    private void registerUser(String tel, String password) {
        ApiService api = RetrofitClient.getApiService();
        // A code is requested so that lastSmsCode has one for this number. Unlike newUser, no
        // email is sent and no one signs in.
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
        // Reset so the wait below matches only this send.
        ShadowToast.reset();
        click(forget.findViewById(R.id.send_code));
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Disabled as soon as the code is sent, because the countdown has started.
        assertFalse(forget.findViewById(R.id.send_code).isEnabled());
    }

    private static void confirm(ForgetPwdActivity forget, String code, String password, String again) {
        type(forget, R.id.code, code);
        type(forget, R.id.password, password);
        type(forget, R.id.again_password, again);
        click(forget.findViewById(R.id.confirm));
    }

    @Test
    public void forgottenPasswordIsChangedAndTheNewOneLogsIn() {
        String tel = "13955500201";
        // Registered without the screens, so the test starts straight from the login screen.
        registerUser(tel, "old123");
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.login_forget));
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("忘记密码", text(forget, R.id.toolbar_title));
        sendCode(forget, tel);
        confirm(forget, server.lastSmsCode(tel), "new456", "new456");
        TestServer.waitFor(() -> "密码修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes itself once the change succeeds.
        assertTrue(forget.isFinishing());

        // The login screen opened earlier is still live and is reused for the new password.
        type(login, R.id.login_account, tel);
        type(login, R.id.login_password, "new456");
        click(login.findViewById(R.id.login));
        TestServer.waitFor(() -> !AccountSession.isTokenEmpty());
        assertEquals(tel, AccountSession.getUserTel());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortOrUnequalPasswordsAndAWrongCodeChangeNothing() {
        String tel = "13955500202";
        registerUser(tel, "old123");
        // Built directly with a TITLE extra instead of being reached from the login screen.
        Intent intent = new Intent(app, ForgetPwdActivity.class).putExtra("TITLE", "修改密码");
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, intent);
        sendCode(forget, tel);
        String code = server.lastSmsCode(tel);
        confirm(forget, code, "new45", "new45");
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        confirm(forget, code, "new456", "new457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match the real one: 111111 if the server issued 000000, and
        // 000000 otherwise.
        confirm(forget, "000000".equals(code) ? "111111" : "000000", "new456", "new456");
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // A sign-in with the old password shows the stored password did not change.
        assertEquals(tel, TestServer.signIn(tel, "old123").getUserInfo().getTel());
    }
}
