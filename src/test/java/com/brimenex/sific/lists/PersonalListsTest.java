/*
 * Robolectric tests that open the personal list screens and the main drawer against TestServer,
 * seed data through ApiService or TestServer, then check the rows shown, the intents started and
 * what the server holds after taps and deletes. Each test signs in as a fresh user from newUser,
 * so no test sees another's data. Loads are asynchronous, so assertions poll with
 * TestServer.waitFor. The helpers lay each RecyclerView out at a fixed size before reading view
 * holders, because without a window no rows would be bound. Deletes always follow the same order:
 * toolbar_menu enters edit mode, rows are selected, menu_delete opens a dialog, and confirm
 * accepts it.
 */
package com.brimenex.sific.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.CollectionBean;
import com.brimenex.sific.bean.ConventionSignUpBean;
import com.brimenex.sific.common.adapter.BaseRecyclerAdapter;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.net.ApiConfig;
import com.brimenex.sific.net.ApiService;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.CollectionActivity;
import com.brimenex.sific.ui.activists.ConventionScheduleActivity;
import com.brimenex.sific.ui.activists.ConventionSignUpActivity;
import com.brimenex.sific.ui.activists.ConventionSignUpDetailActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.MessageActivity;
import com.brimenex.sific.ui.activists.PlayerActivity;
import com.brimenex.sific.ui.activists.PurchaseHistoryActivity;
import com.brimenex.sific.ui.activists.ScheduleActivity;
import com.brimenex.sific.ui.activists.SearchActivity;
import com.brimenex.sific.ui.activists.TrainingHistoryActivity;
import com.brimenex.sific.ui.activists.WebViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal lists (messages, collections, purchases, training history, my schedule, sign-ups)
 * and the search screen, against the server replacement; each state-changing test uses a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalListsTest {

    /**
     * Static counter shared by all tests in the run; newUser bumps it so two users made in the
     * same microsecond still get different phone numbers and names.
     */
    private static int phones;
    /**
     * Used with shadowOf to read the intent of the next activity a screen starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ------------------------------------------------------------------ jobs

    @Test
    public void aTappedNoticeIsReadOnTheServerAndOpensItsPage() {
        newUser();
        ApiService api = RetrofitClient.getApiService();
        // Read before the screen opens so the final wait can demand exactly one fewer unread
        // notice.
        int unread = api.getUserInfo().blockingFirst().getData().getUserNotice();
        Activity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        TestServer.waitFor(() -> rows(list) > 0);
        String title = text(list, 0, R.id.item_message_title);
        click(list, 0);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("TITLE"));
        // Polls the server rather than the screen, so it passes only once the read is recorded
        // server-side.
        TestServer.waitFor(() -> api.getUserInfo().blockingFirst().getData().getUserNotice() == unread - 1);
    }

    @Test
    public void collectedCoursesOpenThePlayerAndDeleteOnTheServer() {
        newUser();
        ApiService api = RetrofitClient.getApiService();
        // Row 0 later shows 103's title (the same title the order test gets for 103), so after
        // deleting row 1 the surviving row is 103 and 101 is gone.
        api.collectTraining(101).blockingFirst();
        api.collectTraining(103).blockingFirst();
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class).setup();
        Activity screen = c.get();
        RecyclerView list = screen.findViewById(R.id.collection_recycler);
        TestServer.waitFor(() -> rows(list) == 2);
        assertEquals("消毒与灭菌实务", text(list, 0, R.id.item_training_title));
        click(list, 0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());

        // In edit mode a row click toggles its selection instead of starting the player, so the
        // click below only marks row 1.
        screen.findViewById(R.id.toolbar_menu).performClick();
        click(list, 1);
        screen.findViewById(R.id.menu_delete).performClick();
        // Accepts the dialog that menu_delete just opened; without it nothing is sent to the
        // server.
        confirm();
        TestServer.waitFor(() -> rows(list) == 1);
        assertEquals("消毒与灭菌实务", text(list, 0, R.id.item_training_title));
        // Checks the server too, not just the list, so a local-only removal would fail here.
        assertEquals(1, api.getCollections(1, 20).blockingFirst().getData().size());
        c.destroy();
    }


    @Test
    public void ordersTheServerHoldsShowWithPriceDatesAndTypeAndDelete() {
        String tel = newUser();
        // Seeds an order for this user's phone on the server directly; the row must show 103's
        // title, a ¥99.00 price and the 录播 type.
        TestServer.get().recordOrder(tel, 103, 2);
        Activity screen = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.purchase_history_recycler);
        TestServer.waitFor(() -> rows(list) == 1);
        assertEquals("消毒与灭菌实务", text(list, 0, R.id.item_purchase_history_title));
        assertEquals("¥99.00", text(list, 0, R.id.item_purchase_history_price));
        assertEquals("录播", text(list, 0, R.id.item_purchase_history_type));
        // Uses the default time zone and locale, so the time text must begin with today's date
        // followed by " 至 " and an end date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(list, 0, R.id.item_purchase_history_time).startsWith(today + " 至 "));

        screen.findViewById(R.id.toolbar_menu).performClick();
        click(list, 0);
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        // Deleting the only row leaves the empty state, whose text must be net_empty.
        TestServer.waitFor(() -> screen.getString(R.string.net_empty).equals(shownError(screen.getWindow().getDecorView())));
        assertTrue(RetrofitClient.getApiService().getPurchaseHistory(1, 20).blockingFirst().getData().getDataBeans().isEmpty());
    }

    @Test
    public void watchedCoursesOpenThePlayerAndDeleteAll() {
        newUser();
        ApiService api = RetrofitClient.getApiService();
        // Fetching a course's detail records it in the viewing history; 102, fetched last, is row
        // 0, as the TRAINING_ID assertion shows.
        api.getTrainingDetail(101).blockingFirst();
        api.getTrainingDetail(102).blockingFirst();
        Activity screen = Robolectric.buildActivity(TrainingHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_training_recycler);
        TestServer.waitFor(() -> rows(list) == 2);
        assertEquals("耐药菌检测技术（VIP）", text(list, 0, R.id.item_training_title));
        click(list, 0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(102, player.getIntExtra("TRAINING_ID", 0));
        // a tap on the title outside edit mode lays no selection overlay
        titleTap(list, 0);
        // A null foreground means no selection overlay was drawn.
        assertNull(overlay(list, 0));

        // Enters edit mode; menu_check_all then selects every row for one delete.
        screen.findViewById(R.id.toolbar_menu).performClick();
        ((CheckBox) screen.findViewById(R.id.menu_check_all)).setChecked(true);
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        TestServer.waitFor(() -> screen.getString(R.string.net_empty).equals(shownError(screen.getWindow().getDecorView())));
        assertTrue(api.getTrainingHistory(1, 20).blockingFirst().getData().getDataBeans().isEmpty());
    }

    @Test
    public void myScheduleListsChosenConventionsAndOpensTheirSchedule() {
        newUser();
        // Adds convention 2 to this user's schedule; the opened screen must get CONVENTION_ID 2
        // and SCHEDULE_TYPE 1.
        RetrofitClient.getApiService().increaseSchedule(2, 4, "-1").blockingFirst();
        Activity screen = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.schedule_recycler);
        TestServer.waitFor(() -> rows(list) == 1);
        assertEquals("多重耐药菌防控专题研讨会", text(list, 0, R.id.item_convention_title));
        click(list, 0);
        Intent schedule = shadowOf(app).getNextStartedActivity();
        assertEquals(ConventionScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(2, schedule.getIntExtra("CONVENTION_ID", 0));
        assertEquals(1, schedule.getIntExtra("SCHEDULE_TYPE", 0));
    }

    @Test
    public void signUpsOpenTheirPageShowTheirDetailAndDelete() throws Exception {
        newUser();
        // Posts the form the way the web page does, not through ApiService.
        signUpOnThePage(3);
        Activity screen = Robolectric.buildActivity(ConventionSignUpActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.convention_sign_up_recycler);
        TestServer.waitFor(() -> rows(list) == 1);
        assertEquals("华南地区感染防控论坛", text(list, 0, R.id.item_convention_sign_title));
        click(list, 0);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page opens with a relative path carrying the user id, token and convention id as
        // query parameters.
        assertEquals("ip_annual_meeting?cook_uid=" + AccountSession.getUserId() + "&cook_token="
                + AccountSession.getToken() + "&convention_id=3", web.getStringExtra("URL"));

        // The record comes from the server and reaches the detail screen only through the DATA
        // extra.
        ConventionSignUpBean.DataBean record = RetrofitClient.getApiService().getSignUpRecords(1, 20)
                .blockingFirst().getData().getDataBeans().get(0);
        Activity detail = Robolectric.buildActivity(ConventionSignUpDetailActivity.class,
                new Intent(app, ConventionSignUpDetailActivity.class).putExtra("DATA", record)).setup().get();
        assertEquals("会议地点：广州白云国际会议中心", ((TextView) detail.findViewById(R.id.sign_up_detail_location)).getText().toString());
        assertEquals("300.00", ((TextView) detail.findViewById(R.id.sign_up_detail_price)).getText().toString());

        screen.findViewById(R.id.toolbar_menu).performClick();
        click(list, 0);
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        TestServer.waitFor(() -> screen.getString(R.string.net_empty).equals(shownError(screen.getWindow().getDecorView())));
        assertTrue(RetrofitClient.getApiService().getSignUpRecords(1, 20).blockingFirst().getData().getDataBeans().isEmpty());
    }

    @Test
    public void theDrawersMessageDotFollowsTheUnreadCount() {
        newUser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the state a swipe or the home avatar leaves (the slide animation does not run here)
        ((DrawerLayout) main.get().findViewById(R.id.home_drawer)).openDrawer(GravityCompat.START, false);
        RecyclerView menu = main.get().findViewById(R.id.personal_recycler);
        // Seven menu rows must be bound, and the dot must show because a new user has unread
        // notices.
        TestServer.waitFor(() -> rows(menu) == 7 && dot(menu).getVisibility() == View.VISIBLE);

        // Moves the main screen to the background so that returning to it later can be checked for
        // a refreshed dot.
        main.pause().stop();
        Activity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.message_recycler);
        TestServer.waitFor(() -> rows(list) > 0);
        int unread = RetrofitClient.getApiService().getUserInfo().blockingFirst().getData().getUserNotice();
        // Clicks as many rows as there are unread notices; the wait below passes only if those
        // rows are the unread ones.
        for (int i = 0; i < unread; i++) click(list, i);
        TestServer.waitFor(() -> RetrofitClient.getApiService().getUserInfo().blockingFirst().getData().getUserNotice() == 0);
        // Back in the foreground, the drawer must reload the unread count and hide the dot.
        main.restart().resume();
        TestServer.waitFor(() -> dot(menu).getVisibility() == View.GONE);
        main.destroy();
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void emptyListsShowTheEmptyStateWhoseTapReloads() {
        newUser();
        // After the loop this holds the last screen's window, TrainingHistoryActivity, which is
        // why the list below is my_training_recycler.
        View root = null;
        for (Class<? extends Activity> type : Arrays.asList(CollectionActivity.class, PurchaseHistoryActivity.class,
                ScheduleActivity.class, ConventionSignUpActivity.class, TrainingHistoryActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            root = screen.getWindow().getDecorView();
            // Effectively final copy so the lambda can capture it.
            View shown = root;
            TestServer.waitFor(() -> "暂无数据".equals(shownError(shown)));
        }
        // Adds history only after the empty state shows, so the list updates only if the tap
        // really reloads.
        RetrofitClient.getApiService().getTrainingDetail(103).blockingFirst();
        // The tap goes to the parent of the error text, the state page that takes the click.
        View page = (View) shownErrorView(root).getParent();
        page.performClick();
        RecyclerView list = root.findViewById(R.id.my_training_recycler);
        TestServer.waitFor(() -> rows(list) == 1);
        assertNull(shownError(root));
    }

    @Test
    public void aShortPageEndsPagingAndARefreshReplacesTheList() {
        String tel = newUser();
        // 25 orders with pages of 20: the first page gives 20 items plus one footer row (21), and
        // loading the footer gives 5 more.
        for (int i = 0; i < 25; i++) TestServer.get().recordOrder(tel, 103, 2);
        PurchaseHistoryActivity screen = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.purchase_history_recycler);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == 20);
        assertEquals(21, adapter.getItemCount());
        // Position 20 is the footer; laying it out triggers the next page.
        list.scrollToPosition(20);
        layout(list);
        TestServer.waitFor(() -> adapter.getData().size() == 25);
        // The second page held 5, fewer than 20, so paging ends and the footer goes: 25 items, 25
        // rows.
        assertEquals(25, adapter.getItemCount());
        // A refresh reloads only the first page and replaces the list, dropping back to 20.
        screen.onRefresh();
        TestServer.waitFor(() -> adapter.getData().size() == 20);
    }

    @Test
    public void editModeSelectsRowsAndDeletesOnlyWhatTheServerHolds() {
        newUser();
        ApiService api = RetrofitClient.getApiService();
        for (int id : new int[]{101, 102, 103}) api.collectTraining(id).blockingFirst();
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.collection_recycler);
        TestServer.waitFor(() -> rows(list) == 3);
        TextView menu = screen.findViewById(R.id.toolbar_menu);
        CheckBox all = screen.findViewById(R.id.menu_check_all);
        menu.performClick();
        // Edit mode turns the menu text into 取消.
        assertEquals("取消", menu.getText().toString());
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        // With nothing selected, confirming only shows this toast and sends no delete.
        assertEquals("您还未选择!", ShadowToast.getTextOfLatestToast());

        click(list, 1);
        // A second click on the same row clears its selection.
        click(list, 1);
        assertFalse(checked(list, 1));
        all.setChecked(true);
        assertTrue(checked(list, 0) && checked(list, 1) && checked(list, 2));
        assertEquals("取消", all.getText().toString());
        all.setChecked(false);
        assertFalse(checked(list, 0) || checked(list, 1) || checked(list, 2));
        assertEquals("全选", all.getText().toString());

        click(list, 2);
        // Collecting 101 again removes it, and row 2 is 101 since rows run 103, 102, 101.
        api.collectTraining(101).blockingFirst(); // the last row leaves the server meanwhile
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        TestServer.waitFor(() -> "未找到要删除的记录".equals(ShadowToast.getTextOfLatestToast()));
        // The server rejects the delete, so no row leaves the list.
        assertEquals(3, rows(list));
        click(list, 0);
        screen.findViewById(R.id.menu_delete).performClick();
        confirm();
        // Row 2 stays selected and row 0 is added; both leave the list, and the server keeps only
        // 102.
        TestServer.waitFor(() -> rows(list) == 1);
        assertEquals(102, api.getCollections(1, 20).blockingFirst().getData().get(0).getProductId());

        // The first back only leaves edit mode and hides the delete bar; the second finishes.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.collection_delete_menu).getVisibility());
        titleTap(list, 0);
        assertNull(overlay(list, 0));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static boolean checked(RecyclerView list, int row) {
        // Valid only for the collection list, whose adapter holds CollectionBean items.
        return ((CollectionBean) ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().get(row)).isChecked();
    }

    private static View dot(RecyclerView menu) {
        layout(menu);
        // Position 1 of the drawer menu holds the messages item whose red dot this returns.
        return menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_personal_red);
    }

    /** Signs the current user up for a convention as the sign-up page's form does. */
    private static void signUpOnThePage(int conventionId) throws Exception {
        // setDoOutput makes this a POST; getResponseCode sends the form-encoded body and waits for
        // the reply.
        HttpURLConnection http = (HttpURLConnection) new URL(ApiConfig.HOST_URL + "ip_annual_meeting").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("cook_uid=" + AccountSession.getUserId() + "&cook_token=" + AccountSession.getToken()
                + "&convention_id=" + conventionId).getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    /** Registers a new user through the app's calls and signs in as that user. */
    private static String newUser() {
        // "1397" plus seven zero-padded digits from microseconds plus the counter modulo 10^7:
        // 123456789012 with phones 1 gives 6789013, so "13976789013".
        String tel = "1397" + String.format("%07d", (System.nanoTime() / 1000 + ++phones) % 10000000);
        TestServer.newUser(tel, "测试" + phones);
        return tel;
    }

    /**
     * Counts only bound children of view type 0, so footer and state rows are excluded.
     */
    private static int rows(RecyclerView list) {
        layout(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            // Only rows that fit the 4000-pixel layout are children, so longer lists are
            // undercounted.
            if (h.getItemViewType() == 0) n++;
        }
        return n;
    }

    private static void layout(RecyclerView list) {
        // Exact specs let the list bind rows with no real window or screen size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String text(RecyclerView list, int row, int id) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must fit within the layout height.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static void click(RecyclerView list, int row) {
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Runs work posted to the main looper so the click's effects show before the next
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void titleTap(RecyclerView list, int row) {
        layout(list);
        // Clicks the title view rather than the row, and does not idle the looper.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_training_title).performClick();
    }

    private static Object overlay(RecyclerView list, int row) {
        layout(list);
        return ((FrameLayout) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_training_foreground)).getForeground();
    }

    private static void confirm() {
        // The latest dialog must be a support AlertDialog; the cast fails otherwise.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The text of the state page (empty or error) the screen shows, or null. */
    private static String shownError(View root) {
        TextView v = shownErrorView(root);
        return v == null ? null : v.getText().toString();
    }

    private static TextView shownErrorView(View root) {
        List<View> found = new ArrayList<>();
        // A window can hold several state pages, so every error_msg view is gathered.
        collect(root, R.id.error_msg, found);
        // isShown also needs every ancestor visible, so the first visible page wins and null means
        // none is shown.
        for (View v : found) if (v.isShown()) return (TextView) v;
        return null;
    }

    private static void collect(View v, int id, List<View> into) {
        // Depth-first; the root itself is checked too.
        if (v.getId() == id) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, into);
        }
    }
}
