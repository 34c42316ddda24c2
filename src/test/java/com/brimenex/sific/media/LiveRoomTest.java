/*
 * Drives LiveActivity for several live ids against TestServer. open() builds the activity for a
 * given id, destroying any earlier one first, and waits for the detail text. streamAt registers a
 * URL with ShadowMediaPlayer so the player can prepare it, and prompt() reads the player's prompt
 * only while it is visible. Tests cover playback and fullscreen, the schedule and paid prompts
 * that depend on orders TestServer records, and chat polling driven by an RxJava TestScheduler.
 * tearDown destroys the activity and resets RxJava plugins so the fake clock cannot leak into
 * other tests.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.videoplayer.VideoPlayer;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ExpertsDetailActivity;
import com.brimenex.sific.ui.activists.LiveActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LiveActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    private LiveActivity open(int liveId) {
        // Only one LiveActivity is alive at a time, so opening the same live twice does not leave
        // the first instance running.
        if (controller != null) controller.pause().stop().destroy();
        Intent intent = new Intent(app, LiveActivity.class).putExtra("LIVE_ID", liveId);
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = controller.get();
        TestServer.waitFor(() -> text(live, R.id.live_detail).length() > 0);
        return live;
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private static String prompt(LiveActivity live) {
        TextView prompt = live.findViewById(R.id.video_prompt_message);
        // A hidden prompt reads as "", so an empty result means no prompt is shown.
        return prompt.getVisibility() == View.VISIBLE ? prompt.getText().toString() : "";
    }

    private static void streamAt(String url) {
        // MediaInfo takes a 600000 ms duration and a preparation delay of 0. ShadowMediaPlayer
        // only plays sources registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out 4000 px tall so the requested position is bound.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A new user of its own, who owns nothing until the test records an order. */
    private static String register(String tel) {
        // The number is returned so the test can later record an order for this same user.
        TestServer.newUser(tel, "新用户");
        return tel;
    }

    @Test
    public void playingLiveShowsDetailsPlaysTheDecodedStreamGoesFullScreenAndOpensAnExpert() {
        TestServer.signIn("13800000001", "123456");
        // The stream must be registered before open, so it can be prepared as soon as the activity
        // starts playing.
        streamAt("rtmp://127.0.0.1/live/stream1");
        LiveActivity live = open(1);
        assertEquals("正在直播：手卫生五个时刻与六步洗手法。", text(live, R.id.live_detail));
        assertEquals("128", text(live, R.id.live_audience));
        TestServer.waitFor(() -> ((VideoPlayer) live.findViewById(R.id.live_video)).isPlaying());
        assertEquals("", prompt(live));
        live.findViewById(R.id.video_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // The first back press only leaves fullscreen and returns to portrait. The second back
        // press, at the end of the test, finishes the activity.
        live.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());

        ((TabLayout) live.findViewById(R.id.live_tab)).getTabAt(1).select();
        RecyclerView experts = live.findViewById(R.id.live_expert);
        View expert = row(experts, 0);
        assertEquals("刘洋", ((TextView) expert.findViewById(R.id.item_experts_name)).getText().toString());
        expert.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The expert detail screen is built from the exact intent the click started, so it
        // receives the same extras.
        ExpertsDetailActivity detail = Robolectric.buildActivity(ExpertsDetailActivity.class, started).setup().get();
        TextView jobs = detail.findViewById(R.id.experts_detail_jobs);
        TestServer.waitFor(() -> jobs.getText().toString().equals("手卫生与护理感控"));
        live.onBackPressed();
        assertTrue(live.isFinishing());
    }

    @Test
    public void scheduledLiveShowsItsTimeAndPaidLiveShowsTheBuyTipUntilTheUserOwnsIt() {
        String tel = register("13907070001");
        // Only the hour range is fixed. The date is matched by pattern.
        assertTrue(prompt(open(2)).matches("直播时间：\\d{4}年\\d\\d月\\d\\d日19:00-20:30"));

        streamAt("rtmp://127.0.0.1/live/stream3");
        LiveActivity paid = open(3);
        assertEquals("该直播为付费直播，请购买过后进行观看！", prompt(paid));
        // The stream is registered, so the paid check alone is what keeps the player from
        // starting.
        assertFalse(((VideoPlayer) paid.findViewById(R.id.live_video)).isPlaying());

        // After the order is recorded, a newly built activity plays the same stream with no
        // prompt.
        TestServer.get().recordOrder(tel, 3, 1);
        LiveActivity owned = open(3);
        TestServer.waitFor(() -> ((VideoPlayer) owned.findViewById(R.id.live_video)).isPlaying());
        assertEquals("", prompt(owned));
    }

    @Test
    public void typedMessageIsPostedAndOthersArrivePolledEveryTimeSpace() throws InterruptedException {
        TestScheduler clock = new TestScheduler();
        // The fake clock must be installed before open, so the chat polling subscribes on it and
        // only advances when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        TestServer.signIn("13800000001", "123456");
        LiveActivity live = open(2);
        ((TabLayout) live.findViewById(R.id.live_tab)).getTabAt(2).select();
        live.findViewById(R.id.comment_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("请问何时回放？");
        // Text typed in the dialog is mirrored into the activity's own comment field, which is
        // cleared after sending.
        assertEquals("请问何时回放？", text(live, R.id.comment_edit));
        dialog.findViewById(R.id.comment_send).performClick();
        RecyclerView chat = live.findViewById(R.id.live_chat);
        TestServer.waitFor(() -> last(chat).equals("请问何时回放？"));
        assertEquals("", text(live, R.id.comment_edit));
        assertFalse(dialog.isShowing());

        TestServer.signIn("13800000002", "123456");
        // The second user posts directly through the API, so the message can only reach the screen
        // by polling.
        RetrofitClient.getApiService().sendLiveChat(2, "主持人好").blockingFirst();
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        // The 4-second advance is followed by a wait for background network work and a looper
        // idle. The chat still ends with the user's own message, so no poll has fired yet.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请问何时回放？", last(chat));
        // One more second makes 5 in total, which triggers the poll that brings in the other
        // user's message.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestServer.waitFor(() -> last(chat).equals("主持人好"));
        View other = row(chat, chat.getAdapter().getItemCount() - 1);
        // Messages from another user show their sender's name.
        assertEquals(View.VISIBLE, other.findViewById(R.id.item_chat_left_name).getVisibility());
    }

    private static String last(RecyclerView chat) {
        int count = chat.getAdapter().getItemCount();
        // An empty chat reads as "", as does a last row that has no content view.
        if (count == 0) return "";
        View row = row(chat, count - 1);
        TextView content = row.findViewById(R.id.item_chat_content);
        return content == null ? "" : content.getText().toString();
    }
}
