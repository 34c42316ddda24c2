/*
 * Drives MainActivity's personal drawer against TestServer. The drawer first shows the account
 * stored at sign-in and, once opened, the account and notice state loaded from the server, with a
 * red dot on the second menu row while a notice is unread. The second test taps each menu row in
 * turn and checks which screen it starts. It then checks that pausing and resuming reloads the
 * account, and that the header starts PersonalInfoActivity with the user. Opening the drawer is a
 * click on the toolbar avatar followed by frames, which draws and advances the main looper so the
 * slide has ended before views are read.
 */
package com.brimenex.sific.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.AccountBean;
import com.brimenex.sific.bean.MessageBean;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.CollectionActivity;
import com.brimenex.sific.ui.activists.ConventionSignUpActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.MessageActivity;
import com.brimenex.sific.ui.activists.PersonalInfoActivity;
import com.brimenex.sific.ui.activists.PurchaseHistoryActivity;
import com.brimenex.sific.ui.activists.ScheduleActivity;
import com.brimenex.sific.ui.activists.SettingActivity;
import com.brimenex.sific.ui.activists.TrainingHistoryActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PersonalDrawerTest {

    /**
     * The shared application, used to read which activities the taps started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs what is left on the main looper, such as butterknife's re-enabling of clicks. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Position 1 of the personal menu is the row that carries the unread-notice dot.
     * findViewHolderForAdapterPosition returns null when that row is not laid out, so callers open
     * the drawer or scroll first.
     */
    private static View redDot(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.personal_recycler);
        return menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_personal_red);
    }

    private static void openDrawer(MainActivity main) {
        // The avatar sits inside the view pager's toolbar, so it is looked up there and not from
        // the activity root.
        main.findViewById(R.id.main_viewpager).findViewById(R.id.toolbar_pic_head).performClick();
        frames(main);
    }

    /** Draws frames as the host does, which runs the drawer's slide. */
    static void frames(android.app.Activity activity) {
        // A 10 by 10 off-screen bitmap is enough, since drawing only has to run the view tree's
        // draw passes, not show anything.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames at 16 ms each move the clock about 960 ms, enough for the slide animation to
        // reach its end.
        for (int i = 0; i < 60; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void drawerShowsTheStoredUserThenTheServersWithTheNoticeDot() {
        TestServer.newUser("13951000001", "抽屉用户");
        Map<String, String> rename = new HashMap<>();
        rename.put("user_name", "抽屉新名");
        // The server name is changed before MainActivity starts. The old name at start therefore
        // shows that it is read from the stored account, and the new one can only appear after the
        // drawer loads from the server.
        RetrofitClient.getApiService().updateBaseInfo(rename).blockingFirst();

        // setup runs create, start and resume and makes the activity visible, so the drawer views
        // are laid out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView name = main.findViewById(R.id.personal_name);
        assertEquals("抽屉用户", name.getText().toString());
        assertEquals("13951000001", ((TextView) main.findViewById(R.id.personal_tel)).getText().toString());

        openDrawer(main);
        // waitFor keeps checking until the condition holds, which gives the drawer's server call
        // time to answer.
        TestServer.waitFor(() -> "抽屉新名".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, redDot(main).getVisibility());
        // The drawer's load also writes the new name into AccountSession, not only into the view.
        assertEquals("抽屉新名", AccountSession.getUserName());

        // every notice read: the dot goes once the drawer opens again
        for (MessageBean notice : RetrofitClient.getApiService().getNoticeList(1, 100).blockingFirst().getData()) {
            // Every notice is marked read on the server, which is what the dot must reflect on the
            // next load.
            RetrofitClient.getApiService().markNoticeRead(notice.getFid(), notice.getConventionId()).blockingFirst();
        }
        // Back closes the open drawer, and frames runs the closing slide so the next open starts
        // from a closed drawer.
        main.onBackPressed();
        frames(main);
        openDrawer(main);
        TestServer.waitFor(() -> redDot(main).getVisibility() == View.GONE);
        // Running pause, stop and destroy takes the activity through its teardown callbacks before
        // the next test starts.
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void menuRowsOpenTheirScreensTheHeaderTheProfileAndComingBackReloads() {
        TestServer.newUser("13951000002", "菜单用户");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        openDrawer(main);
        TestServer.waitFor(() -> redDot(main).getVisibility() == View.VISIBLE);
        RecyclerView menu = main.findViewById(R.id.personal_recycler);
        // Expected screens in menu row order, positions 0 to 6.
        Class<?>[] screens = {PurchaseHistoryActivity.class, MessageActivity.class, CollectionActivity.class,
                ScheduleActivity.class, ConventionSignUpActivity.class, TrainingHistoryActivity.class,
                SettingActivity.class};
        // Clears the activities started so far, so each getNextStartedActivity below returns the
        // one started by that row's click.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < screens.length; i++) {
            // Scrolling and then drawing frames lays the row out, so its view holder exists before
            // the click.
            menu.scrollToPosition(i);
            frames(main);
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // back from the last screen, with the message row scrolled away: the account loads again
        Map<String, String> rename = new HashMap<>();
        rename.put("user_name", "菜单新名");
        RetrofitClient.getApiService().updateBaseInfo(rename).blockingFirst();
        // Pausing and then resuming is the only path by which the rename made just before can
        // reach the screen.
        controller.pause().resume();
        TextView name = main.findViewById(R.id.personal_name);
        TestServer.waitFor(() -> "菜单新名".equals(name.getText().toString()));
        menu.scrollToPosition(0);
        frames(main);
        // After scrolling back, the notice row is bound again and still shows the dot, while row 0
        // shows none.
        assertEquals(View.VISIBLE, redDot(main).getVisibility());
        assertEquals(View.GONE, menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_personal_red).getVisibility());

        main.findViewById(R.id.personal_head).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());
        // The header click passes the reloaded user as a Serializable extra under USER_INFO.
        assertEquals("菜单新名", ((AccountBean.UserInfoBean) info.getSerializableExtra("USER_INFO")).getUserName());
        controller.pause().stop().destroy();
    }
}
