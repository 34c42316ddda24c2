/*
 * Exercises PersonalInfoActivity against TestServer. Each row of its list does one of the
 * following: opens PersonalEditActivity for text, opens a picker dialog, starts UnitActivity,
 * starts ForgetPwdActivity, or picks an avatar image. Each change must reach the server and be
 * shown back in its row. openInfo starts the screen with the server's current user as the
 * USER_INFO extra. row scrolls a position into view and draws frames so its holder exists. choose
 * and edit act as the user in dialogs and in the edit screen. The last test checks
 * PersonalEditActivity alone: which texts it refuses and what it returns.
 */
package com.brimenex.sific.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ForgetPwdActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.PersonalEditActivity;
import com.brimenex.sific.ui.activists.PersonalInfoActivity;
import com.brimenex.sific.ui.activists.UnitActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * The shared application, from which started activities are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs what is left on the main looper, such as butterknife's re-enabling of clicks. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AccountBean.UserInfoBean serverUser() {
        // Reads the user from the server with a blocking call, so assertions see what was saved
        // rather than what the screen shows.
        return RetrofitClient.getApiService().getUserInfo().blockingFirst().getData().getUserInfo();
    }

    private static ActivityController<PersonalInfoActivity> openInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        // The screen is given the user as an extra, the same way the drawer header passes it.
        intent.putExtra("USER_INFO", serverUser());
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup();
        // Waits until the list is shown before any row is looked up.
        TestServer.waitFor(() -> controller.get().findViewById(R.id.personal_Info_recycler).isShown());
        return controller;
    }

    private static View row(Activity info, int position) {
        RecyclerView list = info.findViewById(R.id.personal_Info_recycler);
        // Scrolling and then drawing frames lays the row out. Without this,
        // findViewHolderForAdapterPosition returns null for a row that is off screen.
        list.scrollToPosition(position);
        PersonalDrawerTest.frames(info);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity info, int position) {
        return ((TextView) row(info, position).findViewById(R.id.item_personal_detail_content)).getText().toString();
    }

    /** Turns the wheels of the picker on screen and confirms. */
    private static void choose(int... values) {
        // The picker is taken to be the latest dialog shown, so choose must be called right after
        // the tap or confirm that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            // Values go to visible NumberPickers in view-tree order, so values[0] sets the first
            // wheel. Hidden wheels, and wheels beyond the number of values given, are left alone.
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE && column < values.length) {
                ((NumberPicker) v).setValue(values[column++]);
            }
        }
        for (View v : views) {
            // The confirm button is found by its label and clicked, which closes the dialog with
            // the wheels' values.
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) v.performClick();
        }
    }

    /**
     * A depth-first walk that adds each view before its children, giving the tree order that
     * choose relies on.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row, types the text in the edit screen it starts, taps complete and hands the result back. */
    private static PersonalEditActivity edit(PersonalInfoActivity info, int position, String text) {
        row(info, position).performClick();
        // The row starts the edit screen for a result, so its intent is taken from the
        // started-for-result queue.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class, started).setup().get();
        ((EditText) edit.findViewById(R.id.content)).setText(text);
        edit.findViewById(R.id.toolbar_menu).performClick();
        // The edit screen finishes only when its text is accepted, and only then are its result
        // code and intent passed back to the info screen as onActivityResult.
        if (edit.isFinishing()) {
            shadowOf(info).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    @Test
    public void textRowEditIsSavedShownAndReachesTheDrawer() {
        TestServer.newUser("13951000011", "资料用户");
        // MainActivity is kept alive alongside, so its drawer can receive the change made in the
        // info screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PersonalInfoActivity> controller = openInfo();
        PersonalInfoActivity info = controller.get();
        // Row 2 holds the nickname and row 1 the user name, as the server values checked after
        // each edit show.
        edit(info, 2, "小资");
        TestServer.waitFor(() -> "小资".equals(rowText(info, 2)));
        assertEquals("小资", serverUser().getNickName());
        edit(info, 1, "资料新名");
        // the drawer and the home avatar take the new user through UserInfoEvent
        TestServer.waitFor(() -> "资料新名".equals(((TextView) main.get().findViewById(R.id.personal_name)).getText().toString()));
        assertEquals("资料新名", rowText(info, 1));
        assertEquals("资料新名", serverUser().getUserName());
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void pickerRowsUnitRowAndPasswordRow() {
        TestServer.newUser("13951000012", "选项用户");
        ActivityController<PersonalInfoActivity> controller = openInfo();
        PersonalInfoActivity info = controller.get();
        // Row 8 shows the department, and index 1 on its one wheel picks the value asserted next.
        row(info, 8).performClick();
        choose(1);
        TestServer.waitFor(() -> "检验科".equals(rowText(info, 8)));
        // the portrait row's view, bound again to a text row as recycling does, shows the text
        RecyclerView list = info.findViewById(R.id.personal_Info_recycler);
        RecyclerView.ViewHolder portrait = list.getChildViewHolder(row(info, 0));
        // The portrait row's holder is bound with a text row's data to check that the adapter
        // makes the text view visible again, rather than keeping the portrait layout's state.
        list.getAdapter().bindViewHolder(portrait, 8);
        assertEquals(View.VISIBLE, portrait.itemView.findViewById(R.id.item_personal_detail_content).getVisibility());
        // job level, then the level's own jobs
        row(info, 10).performClick();
        // Two dialogs follow in turn: the first picks the job level and the second one of that
        // level's jobs.
        choose(2);
        choose(1);
        TestServer.waitFor(() -> "技师".equals(rowText(info, 10)));
        AccountBean.UserInfoBean saved = serverUser();
        assertEquals("检验科", saved.getDepartment());
        assertEquals("技师", saved.getJobLevelName());

        // unit: region, then the unit list of that town
        row(info, 6).performClick();
        // Three region wheels, all at index 0, lead to town id 110101, which is handed to
        // UnitActivity.
        choose(0, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(110101, started.getIntExtra("TOWN_ID", 0));
        ActivityController<UnitActivity> unitController = Robolectric.buildActivity(UnitActivity.class, started).setup();
        RecyclerView units = unitController.get().findViewById(R.id.unit_recycler);
        // Two units are expected for that town, and the second is the "其他" entry.
        TestServer.waitFor(() -> units.getChildCount() == 2);
        assertEquals("其他", ((TextView) units.getChildAt(1).findViewById(R.id.item_unit_name)).getText().toString());
        // Tapping a unit finishes UnitActivity, and the info row shows the unit once the server
        // has saved it.
        units.getChildAt(0).performClick();
        assertTrue(unitController.get().isFinishing());
        TestServer.waitFor(() -> "北京协和医院".equals(rowText(info, 6)));
        assertEquals("北京协和医院", serverUser().getOrgName());

        // Row 5 does not edit in place; it starts ForgetPwdActivity.
        row(info, 5).performClick();
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        unitController.destroy();
        controller.pause().stop().destroy();
    }

    /** In the graphics mode of the start command, as the app runs here. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromThePickerIsUploaded() throws Exception {
        TestServer.newUser("13951000013", "头像用户");
        // The URL before the upload is kept, so the wait below can tell when the server holds a
        // new one.
        String before = serverUser().getAppImageUrl();
        ActivityController<PersonalInfoActivity> controller = openInfo();
        PersonalInfoActivity info = controller.get();
        row(info, 0).performClick();
        // The avatar row starts a content pick for a result, and its intent is answered below.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 40 by 30 red PNG written to the cache directory serves as the chosen photo and is
        // handed back as a file Uri.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs in the background, so the test waits for the server URL to change and
        // then for the row to show that same URL.
        TestServer.waitFor(() -> !before.equals(serverUser().getAppImageUrl()));
        String after = serverUser().getAppImageUrl();
        TestServer.waitFor(() -> after.equals(rowText(info, 0)));
        controller.pause().stop().destroy();
    }

    @Test
    public void editScreenRefusesEmptyTextAndAMalformedEmail() {
        // The extras set the title, the hint and the column. With the column email, the text is
        // checked as an address.
        Intent intent = new Intent(app, PersonalEditActivity.class)
                .putExtra("TITLE", "邮箱").putExtra("HINT", "a@b.cn").putExtra("COLUMN", "email");
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class, intent).setup().get();
        assertEquals("修改邮箱", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
        EditText content = edit.findViewById(R.id.content);
        // Each refused text pairs with the toast at the same index. An empty text gets the fill-in
        // message and the others get the address message, and the screen stays open each time.
        String[] refused = {"", "abc", "abc@", "a b@c.cn"};
        String[] toasts = {"请填写内容！", "请输入正确的邮箱地址", "请输入正确的邮箱地址", "请输入正确的邮箱地址"};
        for (int i = 0; i < refused.length; i++) {
            content.setText(refused[i]);
            edit.findViewById(R.id.toolbar_menu).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
        content.setText("li.na@example.com.cn");
        edit.findViewById(R.id.toolbar_menu).performClick();
        assertTrue(edit.isFinishing());
        // An accepted text finishes the screen with RESULT_CODE and returns the column and the
        // text as extras, which edit passes back to the info screen.
        assertEquals(PersonalEditActivity.RESULT_CODE, shadowOf(edit).getResultCode());
        assertEquals("email", shadowOf(edit).getResultIntent().getStringExtra("COLUMN"));
        assertEquals("li.na@example.com.cn", shadowOf(edit).getResultIntent().getStringExtra("CONTENT"));

        // another column takes any text but an empty one
        intent.putExtra("COLUMN", "diy_org");
        PersonalEditActivity other = Robolectric.buildActivity(PersonalEditActivity.class, intent).setup().get();
        ((EditText) other.findViewById(R.id.content)).setText("abc");
        other.findViewById(R.id.toolbar_menu).performClick();
        assertTrue(other.isFinishing());
    }
}
