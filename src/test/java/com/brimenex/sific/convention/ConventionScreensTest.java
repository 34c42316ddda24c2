/*
 * Starts each convention screen with the extras the app passes, against the seeded server, and
 * checks rows, titles and the intents that taps record. The shared helpers scroll each list row
 * into view before reading or tapping it, and they wait on the main looper until replies fill the
 * lists. Taps only record intents, so a test builds the next screen itself from the recorded
 * intent when it needs to look at it. Tests that save choices first register a fresh user, so what
 * the server keeps starts empty.
 */
package com.brimenex.sific.convention;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.ConventionInfoBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.net.ApiConfig;
import com.brimenex.sific.ui.activists.ConventionExhibitorActivity;
import com.brimenex.sific.ui.activists.ConventionExpertsActivity;
import com.brimenex.sific.ui.activists.ConventionExpertsMeetingActivity;
import com.brimenex.sific.ui.activists.ConventionInfoActivity;
import com.brimenex.sific.ui.activists.ConventionLiveActivity;
import com.brimenex.sific.ui.activists.ConventionMessageActivity;
import com.brimenex.sific.ui.activists.ConventionScheduleActivity;
import com.brimenex.sific.ui.activists.ExpertsDetailActivity;
import com.brimenex.sific.ui.activists.LocationActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.ScheduleDetailActivity;
import com.brimenex.sific.ui.activists.ScheduleStateActivity;
import com.brimenex.sific.ui.activists.TbsReaderViewActivity;
import com.brimenex.sific.ui.activists.WebViewActivity;
import com.brimenex.sific.ui.adapters.ConventionInfoAdapter;
import com.brimenex.sific.ui.fragments.ConventionFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The convention screens, each started as the app starts it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ConventionScreensTest {

    /**
     * The application whose shadow records the starts that next() and awaitStarted() read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void server() {
        TestServer.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras come as name and value pairs, so the count must be even. Integer and Boolean values
     * keep their type, and any other value is cast to String.
     */
    static <T extends Activity> T start(Class<T> type, Object... extras) {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (Integer) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) v);
            else intent.putExtra((String) extras[i], (String) v);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list to hold rows, then gives the texts of the given view id of each row. */
    static String rows(RecyclerView list, int textId) {
        // Waits for a bound first holder as well as items, since until a layout pass there are no
        // holders to read.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        StringBuilder b = new StringBuilder();
        // Each position is scrolled into view first, so rows below the screen are read too. Rows
        // without the given view are skipped, and the texts are joined with |.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = holder(list, i);
            TextView t = h == null ? null : h.itemView.findViewById(textId);
            if (t != null) b.append(b.length() == 0 ? "" : "|").append(t.getText());
        }
        return b.toString();
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // The idle lets the scroll lay out and bind the row before its holder is looked up.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static void tap(RecyclerView list, int position) {
        // The holder comes from a scroll to that row, so the click lands on a bound view.
        holder(list, position).itemView.performClick();
        idle();
    }

    Intent next() {
        // Removes and returns the oldest recorded start, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void conventionTabShowsAllFirstThenClassesAndATapOpensTheConventionHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom)).setSelectedItemId(R.id.navigation_convention);
        TabLayout tabs = main.findViewById(R.id.convention_tab);
        // The class tabs come from a server reply, with the all-tab first.
        TestServer.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText());
        // The list of the child fragment whose CLASS_ID is 0.
        RecyclerView list = visibleList(main);
        assertEquals("全国医院感染控制学术年会|多重耐药菌防控专题研讨会|华南地区感染防控论坛",
                rows(list, R.id.item_convention_title));
        tap(list, 1);
        Intent opened = next();
        // Tapping the second row opens convention 2.
        assertEquals(2, opened.getIntExtra("CONVENTION_ID", 0));
    }

    @Test
    public void conventionHomeShowsItsMenuAndEveryLabelOpensItsScreen() {
        // Signed in because the registration URL carries the user id and token.
        TestServer.signIn("13800000002", "123456");
        // Camera is granted for the scan entry in the menu.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConventionInfoActivity home = start(ConventionInfoActivity.class, "CONVENTION_ID", 1);
        RecyclerView menu = home.findViewById(R.id.convention_recycler);
        // The menu has two kinds of row, grid entries and message rows, each with its own text
        // view, so both are read and joined.
        String labels = rows(menu, R.id.item_convention_menu_name) + "|" + rows(menu, R.id.item_convention_message_name);
        assertEquals("全国医院感染控制学术年会", title(home));
        assertEquals("会议报名|参会指南|专家秘书|会议日程|参会专家|参展商|照片墙|直播|扫一扫|查日程"
                + "|播客|论文集|资料汇编|会议课件|会议通知|即将进行|正在进行", labels);
        // Each entry is a simple class name followed by the URL, the SEARCH_TYPE, or the MODULE
        // and NOTICE_LIST extras. startsWith lets the real value run longer.
        String[] expected = {
                "WebViewActivity ip_annual_meeting?cook_uid=" + AccountSession.getUserId()
                        + "&cook_token=" + AccountSession.getToken() + "&convention_id=1", "WebViewActivity ip_guide?convention_id=1",
                "WebViewActivity ip_mishu?convention_id=1", "ConventionScheduleActivity", "ConventionExpertsActivity",
                "ConventionExhibitorActivity", "PhotoWallActivity", "ConventionLiveActivity", "CaptureActivity",
                "ScheduleStateActivity 0", "PodCastActivity", "ConventionMessageActivity B3 false",
                "ConventionMessageActivity B4 false", "ConventionMessageActivity B2 false",
                "ConventionMessageActivity B1 true", "ScheduleStateActivity 2", "ScheduleStateActivity 1"};
        for (int i = 0; i < expected.length; i++) {
            tap(menu, i);
            Intent opened = next();
            // Strips everything up to the last dot, leaving the simple class name.
            String what = opened.getComponent().getShortClassName().replaceAll(".*\\.", "");
            if (opened.hasExtra("URL")) what += " " + opened.getStringExtra("URL");
            if (opened.hasExtra("SEARCH_TYPE")) what += " " + opened.getStringExtra("SEARCH_TYPE");
            if (opened.hasExtra("MODULE")) what += " " + opened.getStringExtra("MODULE") + " " + opened.getBooleanExtra("NOTICE_LIST", false);
            assertTrue(what, what.startsWith(expected[i]));
            assertEquals(1, opened.getIntExtra("CONVENTION_ID", 1));
        }

        // a menu of bottom entries alone starts with a message row, which has no line above it
        ConventionInfoAdapter adapter = (ConventionInfoAdapter) menu.getAdapter();
        // The data is swapped for a single row built with the bean's two-argument constructor.
        adapter.setNewData(new ArrayList<>(Arrays.asList(new ConventionInfoBean("会议通知", 16811537))));
        assertEquals("会议通知", rows(menu, R.id.item_convention_message_name));
        // Only the first holder's top line is checked.
        assertEquals(View.GONE, holder(menu, 0).itemView.findViewById(R.id.item_convention_message_top_line).getVisibility());
    }

    @Test
    public void scanOpensAScannedUrlInTheBrowserAndShowsOtherTextInADialog() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConventionInfoActivity home = start(ConventionInfoActivity.class, "CONVENTION_ID", 1);
        RecyclerView menu = home.findViewById(R.id.convention_recycler);
        rows(menu, R.id.item_convention_menu_name);
        // A URL, plain text, and null for a cancelled scan.
        String[] scanned = {"http://127.0.0.1/ip_guide", "签到码 A-17", null};
        for (String text : scanned) {
            // Position 8 is the scan entry in the menu order checked in the test above.
            tap(menu, 8);
            // The scanner is started for a result, and the test delivers that result itself.
            org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(com.yzq.zxinglibrary.android.CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            // Cancelled for null, otherwise OK with the text under codedContent.
            shadowOf(home).receiveResult(scan.intent, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    text == null ? null : new Intent().putExtra("codedContent", text));
            idle();
        }
        List<String> opened = new ArrayList<>();
        // Drains every recorded start. Sorting makes the check independent of the order they were
        // made.
        for (Intent i = next(); i != null; i = next()) {
            opened.add(i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("URL"));
        }
        Collections.sort(opened);
        // Three scanner starts, and only the URL opened a web page. The plain text went to the
        // dialog instead.
        assertEquals("[CaptureActivity null, CaptureActivity null, CaptureActivity null, WebViewActivity http://127.0.0.1/ip_guide]",
                opened.toString());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("签到码 A-17", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void scheduleShowsOneTabPerDateWithThatDaysSessions() {
        ConventionScheduleActivity screen = start(ConventionScheduleActivity.class, "CONVENTION_ID", 1, "SCHEDULE_TYPE", 0);
        TabLayout tabs = screen.findViewById(R.id.convention_schedule_tab);
        TestServer.waitFor(() -> tabs.getTabCount() == 2);
        // The expected tab labels are today and tomorrow in ISO form, so the seeded sessions must
        // fall on those days.
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), tabs.getTabAt(0).getText());
        assertEquals(today.plusDays(1).toString(), tabs.getTabAt(1).getText());
        RecyclerView day1 = dayList(screen, today.toString());
        assertEquals("开幕式暨主旨报告", rows(day1, R.id.item_schedule_title));
        tabs.getTabAt(1).select();
        assertEquals("多重耐药菌分论坛|闭幕式", rows(dayList(screen, today.plusDays(1).toString()), R.id.item_schedule_title));
        // The first day's list is still bound after switching tabs, so its row can still be
        // tapped.
        tap(day1, 0);
        Intent opened = next();
        assertEquals(1, opened.getIntExtra("SCHEDULE_ID", 0));
    }

    static RecyclerView dayList(FragmentActivity screen, String date) {
        // A one-slot array, so the lambda can store the match.
        Fragment[] found = new Fragment[1];
        TestServer.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Both the date argument and an existing view are needed, since a fragment's view
                // is only created once its tab loads.
                if (date.equals(f.getArguments().getString("SELECT_DATE")) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.schedule_recycler);
    }

    @Test
    public void ongoingUpcomingAndKeywordSearchListTheirSessions() {
        ScheduleStateActivity ongoing = start(ScheduleStateActivity.class, "CONVENTION_ID", 1, "TITLE", "正在进行", "SEARCH_TYPE", "1");
        // The ongoing list hides the search box.
        assertEquals(View.GONE, ongoing.findViewById(R.id.schedule_state_search).getVisibility());
        assertEquals("开幕式暨主旨报告", rows(ongoing.findViewById(R.id.schedule_state_recycler), R.id.item_schedule_title));
        ScheduleStateActivity upcoming = start(ScheduleStateActivity.class, "CONVENTION_ID", 1, "TITLE", "即将进行", "SEARCH_TYPE", "2");
        assertEquals("多重耐药菌分论坛|闭幕式", rows(upcoming.findViewById(R.id.schedule_state_recycler), R.id.item_schedule_title));
        ScheduleStateActivity search = start(ScheduleStateActivity.class, "CONVENTION_ID", 1, "TITLE", "查日程", "SEARCH_TYPE", "0");
        RecyclerView list = search.findViewById(R.id.schedule_state_recycler);
        assertEquals("开幕式暨主旨报告|多重耐药菌分论坛|闭幕式", rows(list, R.id.item_schedule_title));
        android.widget.EditText box = search.findViewById(R.id.convention_search);
        box.setText("颁奖");
        // The keyboard action starts the search, and the reply replaces the list.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("闭幕式", rows(list, R.id.item_schedule_title));
        tap(list, 0);
        assertEquals(3, next().getIntExtra("SCHEDULE_ID", 0));
    }


    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike next(), this waits for a start to appear, for screens that only start after a server
     * reply.
     */
    Intent awaitStarted() {
        Intent[] got = new Intent[1];
        TestServer.waitFor(() -> (got[0] = next()) != null);
        return got[0];
    }

    /**
     * Each session row's checkbox is the view with the time id.
     */
    static CheckBox rowBox(RecyclerView list, int position) {
        return holder(list, position).itemView.findViewById(R.id.item_schedule_time);
    }

    @Test
    public void sessionDetailShowsExpertsAndRoomAndKeepsTheChosenSessionsOnTheServer() {
        // A fresh user, so no sessions are chosen yet.
        TestServer.newUser("13900008801", "会务测试01");
        ScheduleDetailActivity detail = start(ScheduleDetailActivity.class, "CONVENTION_ID", 1, "SCHEDULE_ID", 1);
        RecyclerView seconds = detail.findViewById(R.id.schedule_detail);
        assertEquals("医院感染防控十年回顾|手卫生依从性提升实践", rows(seconds, R.id.item_schedule_room));
        assertEquals("09:00|10:30", rows(seconds, R.id.item_schedule_time));
        assertEquals("开幕式暨主旨报告", text(detail, R.id.schedule_detail_title));
        assertEquals("主会场（一层A厅）", text(detail, R.id.schedule_detail_location));
        RecyclerView experts = detail.findViewById(R.id.schedule_detail_experts);
        assertEquals("主持人：|讲者：", rows(experts, R.id.item_schedule_expert_title));
        assertEquals("王建国|陈晓梅", rows(experts, R.id.item_schedule_expert_list));

        // The expert names are clickable spans. The second row's first span has its onClick called
        // directly, as a tap on that name would.
        TextView names = holder(experts, 1).itemView.findViewById(R.id.item_schedule_expert_list);
        ((android.text.Spanned) names.getText()).getSpans(0, names.length(), android.text.style.ClickableSpan.class)[0].onClick(names);
        Intent meeting = next();
        assertEquals(2, meeting.getIntExtra("EXPERT_ID", 0));

        detail.findViewById(R.id.schedule_detail_position).performClick();
        // The room screen starts only after a reply, so this waits for it.
        Intent room = awaitStarted();
        assertTrue(room.getStringExtra("ICON").endsWith("images/room_1.png"));
        assertEquals("主会场（一层A厅）", title(Robolectric.buildActivity(LocationActivity.class, room).setup().get()));

        // The first click switches to choosing, and the button's label changes to done.
        detail.findViewById(R.id.schedule_detail_my_schedule).performClick();
        assertEquals("完成", text(detail, R.id.schedule_detail_checkbox));
        rowBox(seconds, 1).performClick();
        idle();
        // A second click sends the choice, the label returns, and the toast confirms it.
        detail.findViewById(R.id.schedule_detail_my_schedule).performClick();
        TestServer.waitFor(() -> "加入我的日程".equals(text(detail, R.id.schedule_detail_checkbox)));
        assertEquals("已加入我的日程", ShadowToast.getTextOfLatestToast());

        // Opening the session again reads the choice back from the server: the first row
        // unchecked, the second checked.
        ScheduleDetailActivity again = start(ScheduleDetailActivity.class, "CONVENTION_ID", 1, "SCHEDULE_ID", 1);
        RecyclerView kept = again.findViewById(R.id.schedule_detail);
        rows(kept, R.id.item_schedule_room);
        assertFalse(rowBox(kept, 0).isChecked());
        assertTrue(rowBox(kept, 1).isChecked());
    }

    /** Opens the session, switches to choosing, sets the main session's box and sends the choice. */
    static ScheduleDetailActivity choose(boolean main, String toast) {
        ScheduleDetailActivity detail = start(ScheduleDetailActivity.class, "CONVENTION_ID", 1, "SCHEDULE_ID", 1);
        rows(detail.findViewById(R.id.schedule_detail), R.id.item_schedule_room);
        detail.findViewById(R.id.schedule_detail_my_schedule).performClick();
        idle();
        // The main session's checkbox is the title view itself.
        CheckBox box = detail.findViewById(R.id.schedule_detail_title);
        // Clicked only when its state differs, so the call works from either starting state.
        if (box.isChecked() != main) box.performClick();
        detail.findViewById(R.id.schedule_detail_my_schedule).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return detail;
    }

    @Test
    public void theMainSessionAloneIsKeptInMyScheduleAndChoosingNothingRemovesIt() {
        // A fresh user, so the personal schedule starts empty.
        TestServer.newUser("13900008802", "会务测试02");
        choose(true, "已加入我的日程");
        // SCHEDULE_TYPE 1 lists only the user's chosen sessions, so a single date tab is expected.
        ConventionScheduleActivity mine = start(ConventionScheduleActivity.class, "CONVENTION_ID", 1, "SCHEDULE_TYPE", 1);
        TabLayout tabs = mine.findViewById(R.id.convention_schedule_tab);
        TestServer.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(1, tabs.getTabCount());
        assertEquals("开幕式暨主旨报告", rows(dayList(mine, tabs.getTabAt(0).getText().toString()), R.id.item_schedule_title));
        choose(false, "已移出我的日程");
        ScheduleDetailActivity after = start(ScheduleDetailActivity.class, "CONVENTION_ID", 1, "SCHEDULE_ID", 1);
        rows(after.findViewById(R.id.schedule_detail), R.id.item_schedule_room);
        assertFalse(((CheckBox) after.findViewById(R.id.schedule_detail_title)).isChecked());
        ConventionScheduleActivity none = start(ConventionScheduleActivity.class, "CONVENTION_ID", 1, "SCHEDULE_TYPE", 1);
        // With nothing chosen, the screen shows an error view instead of tabs, and the test waits
        // for that view.
        TestServer.waitFor(() -> none.findViewById(R.id.error_msg) != null);
        assertEquals(0, ((TabLayout) none.findViewById(R.id.convention_schedule_tab)).getTabCount());
    }

    @Test
    public void expertsAreListedAToZByPinyinAndLeadToTheirSessionsAndDetail() {
        ConventionExpertsActivity screen = start(ConventionExpertsActivity.class, "CONVENTION_ID", 1);
        RecyclerView list = screen.findViewById(R.id.experts_recycler);
        // Listed in pinyin order, not in seed order.
        assertEquals("陈晓梅|刘洋|王建国", rows(list, R.id.item_experts_name));
        View bar = screen.findViewById(R.id.experts_side_bar);
        // The touch's y is 22.5/27 of the bar height; for a 270-pixel bar that is 225. The letter
        // shown for it must be W.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
        assertEquals("W", text(screen, R.id.experts_pinyin));
        // Row 2 is the expert with id 1.
        tap(list, 2);
        Intent meetings = next();
        assertEquals(1, meetings.getIntExtra("EXPERT_ID", 0));

        ConventionExpertsMeetingActivity expert = Robolectric.buildActivity(ConventionExpertsMeetingActivity.class, meetings).setup().get();
        assertEquals("王建国", text(expert, R.id.experts_meeting_name));
        RecyclerView sessions = expert.findViewById(R.id.experts_meeting_recycler);
        assertEquals("开幕式暨主旨报告|闭幕式|开幕式暨主旨报告|闭幕式", rows(sessions, R.id.item_experts_meeting_title));
        tap(sessions, 1);
        assertEquals(3, next().getIntExtra("SCHEDULE_ID", 0));
        expert.findViewById(R.id.experts_meeting_portrait).performClick();
        Intent detail = next();
        assertEquals(ExpertsDetailActivity.class.getName(), detail.getComponent().getClassName());
        ExpertsDetailActivity page = Robolectric.buildActivity(ExpertsDetailActivity.class, detail).setup().get();
        // The detail fills in from a reply, so the test waits for a non-empty name.
        TestServer.waitFor(() -> text(page, R.id.experts_detail_name).length() > 0);
        assertEquals("王建国", text(page, R.id.experts_detail_name));
    }

    @Test
    public void exhibitorsListRefreshOnPullAndOpenTheirPage() throws Exception {
        ConventionExhibitorActivity screen = start(ConventionExhibitorActivity.class, "CONVENTION_ID", 1);
        RecyclerView list = screen.findViewById(R.id.business_recycler);
        assertEquals("安洁医疗科技|博远消毒设备", rows(list, R.id.item_exhibitor_name));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).setNewData(new ArrayList<>());
        SwipeRefreshLayout refresh = screen.findViewById(R.id.business_refresh);
        pull(refresh);
        assertEquals("安洁医疗科技|博远消毒设备", rows(list, R.id.item_exhibitor_name));
        // The spinner stops once the reply is handled.
        assertFalse(refresh.isRefreshing());
        tap(list, 1);
        Intent page = next();
        // The exhibitor page URL is relative, with convention and org ids as query parameters.
        assertEquals("ip_czs?convention_id=1&org_id=102", page.getStringExtra("URL"));
    }

    /** A finished pull: the layout shows its spinner and calls the listener it was given. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener has no getter, so it is read from the private field.
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener =
                (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
        assertTrue("no refresh listener", listener != null);
        // setRefreshing(true) only shows the spinner and does not call the listener, so both steps
        // are done here by hand.
        layout.setRefreshing(true);
        listener.onRefresh();
        idle();
    }

    @Test
    public void conventionLivesListAndATapOpensTheLive() {
        ConventionLiveActivity screen = start(ConventionLiveActivity.class, "CONVENTION_ID", 1);
        RecyclerView list = screen.findViewById(R.id.convention_live_recycler);
        assertEquals("手卫生规范直播|多重耐药菌防控讲座", rows(list, R.id.item_live_title));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);
        Intent live = next();
        // Tapping the second row passes live id 2.
        assertEquals(2, live.getIntExtra("LIVE_ID", 0));
    }

    @Test
    public void documentsDownloadThroughTheDownloadManagerAndOpenInTheReader() throws Exception {
        ConventionMessageActivity docs = start(ConventionMessageActivity.class, "CONVENTION_ID", 1, "TITLE", "论文集", "MODULE", "B3");
        RecyclerView list = docs.findViewById(R.id.convention_message_recycler);
        assertEquals("论文集", rows(list, R.id.item_convention_message_name));
        tap(list, 0);
        Intent doc = next();
        // Document URLs are relative paths on the server.
        assertEquals("files/paper_1.txt", doc.getStringExtra("URL"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage points at a temp directory, so the download lands in a known place.
        Path storage = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        TbsReaderViewActivity reader =
                Robolectric.buildActivity(TbsReaderViewActivity.class, doc).setup().get();
        // The reader starts a download as soon as it opens.
        assertEquals("开始下载", text(reader, R.id.reader_download_title));
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        // The download id is read back from DownloadPrefs under the key the reader saved it with.
        long id = com.brimenex.sific.common.util.DownloadPrefs.getDownloadId(app, reader.getClass().getName() + 3);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        // The request URI is the host prefix followed by the relative path.
        assertEquals(ApiConfig.HOST_URL + "files/paper_1.txt", request.getUri().toString());

        byte[] body;
        try (java.io.InputStream in = new java.net.URL(request.getUri().toString()).openStream()) {
            body = in.readAllBytes();
        }
        // Half the bytes reported as received, with a running status, drive the progress label.
        request.setTotalSize(body.length);
        request.setBytesSoFar(body.length / 2);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        downloadChanged(id);
        assertTrue(text(reader, R.id.reader_download_title).startsWith("下载中...("));
        // The destination must lie under the temp storage, with its folder already created.
        File file = new File(request.getDestination().getPath());
        assertTrue(file.getParentFile().isDirectory() && file.getPath().startsWith(storage.toString()));
        // The file is written as the download manager would, and then success is reported.
        Files.write(file.toPath(), body);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        downloadChanged(id);
        android.widget.FrameLayout root = reader.findViewById(R.id.reader_root);
        // After success the reader puts its document view first in the root.
        assertTrue(root.getChildAt(0) instanceof com.tencent.smtt.sdk.TbsReaderView);

        // With NOTICE_LIST true, the rows are notices plus an entry for the notice files.
        ConventionMessageActivity notices = start(ConventionMessageActivity.class, "CONVENTION_ID", 1, "TITLE", "会议通知", "MODULE", "B1", "NOTICE_LIST", true);
        RecyclerView rows = notices.findViewById(R.id.convention_message_recycler);
        assertEquals("大会征文通知|会议通知", rows(rows, R.id.item_convention_message_name));
        tap(rows, 0);
        assertEquals("ip_zhwen?convention_id=1", next().getStringExtra("URL"));
        tap(rows, 1);
        Intent files = next();
        assertEquals("B1", files.getStringExtra("MODULE"));
        // The files entry opens the same module with NOTICE_LIST false, so it shows documents.
        assertFalse(files.getBooleanExtra("NOTICE_LIST", true));
    }

    void downloadChanged(long id) {
        // Notifies the download's content URI, which the reader watches, then idles so its
        // observer runs.
        app.getContentResolver().notifyChange(android.net.Uri.parse("content://downloads/my_downloads/" + id), null);
        idle();
    }

    @Test
    public void webPageShowsTitlePageAndProgressAndBackLeavesIt() {
        WebViewActivity screen = start(WebViewActivity.class, "TITLE", "参会指南", "URL", "ip_guide?convention_id=1");
        assertEquals("参会指南", title(screen));
        WebView web = systemWebView(screen.findViewById(R.id.web));
        // The relative URL is loaded under HOST_URL.
        assertEquals(ApiConfig.HOST_URL + "ip_guide?convention_id=1", shadowOf(web).getLastLoadedUrl());
        View progress = screen.findViewById(R.id.web_progress);
        // Progress arrives through the chrome client: 40 shows the bar at 40, and 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((android.widget.ProgressBar) progress).getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(web).setCanGoBack(true);
        // With history to go back to, back steps the page and leaves the screen open. Without it,
        // back closes the screen.
        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(web).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    static WebView systemWebView(View v) {
        // Depth-first search that returns the first framework WebView found, or null.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = systemWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static RecyclerView visibleList(MainActivity main) {
        Fragment[] found = new Fragment[1];
        TestServer.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof ConventionFragment)) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // CLASS_ID 0 marks the all-tab's list. Fragments without the argument read as
                    // -1 and are skipped.
                    if (c.getArguments().getInt("CLASS_ID", -1) == 0 && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.recycler);
    }
}
