/*
 * Runs the course player screen under Robolectric against the test server and checks both what the
 * screen shows and what the server keeps: collect state, playback position, finish flag, trial
 * limits, comments and praise. Each test first calls newUser, then open builds PlayerActivity for
 * a training id and type. open registers 120000 ms of fake media for the sample video URL, waits
 * for the server's title, and selects the second tab. play taps a directory row and gives the
 * player a second to start. Playback time moves only through idle, which advances the paused main
 * looper. TestServer.waitFor polls for asynchronous server results, and saved reads back what the
 * server stored.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.bean.TrainingBean;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.ExamActivity;
import com.brimenex.sific.ui.activists.ExpertsDetailActivity;
import com.brimenex.sific.ui.activists.LiveActivity;
import com.brimenex.sific.ui.activists.PlayerActivity;
import com.brimenex.sific.ui.adapters.PlayerCommentsAdapter;
import com.brimenex.sific.common.videoplayer.VideoPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Shared by every newUser call and only ever incremented, so each call in a run gets a new
     * suffix; %03d pads it to three digits (7 becomes "007"), and past 999 the suffix simply grows
     * to four digits.
     */
    private static int users;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Registers and signs in a user of its own, as the register screen would. */
    static String newUser(String prefix) {
        // The phone number is the prefix followed by the padded counter, so tests that pass the
        // same prefix still get distinct users.
        String tel = prefix + String.format("%03d", users++);
        TestServer.newUser(tel, "u" + tel);
        return tel;
    }

    private static String videoUrl() {
        // Strips "api/" from the API base URL and appends the file path. The result must equal the
        // URL the player requests, because the shadow media info below is keyed on exactly that
        // data source.
        return TestServer.get().baseUrl().replace("api/", "") + "files/sample.mp4";
    }

    private ActivityController<PlayerActivity> open(int trainingId, int type) {
        // Registered before the activity exists, with duration 120000 ms and no preparation delay,
        // so every video in these tests ends after 120 seconds of looper time; that is why tests
        // idle 120000 to reach the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("TRAINING_ID", trainingId).putExtra("TYPE", type);
        // setup() takes the activity through create, start, resume and visible in one call.
        final ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        final TextView title = controller.get().findViewById(R.id.player_title);
        // The title is filled in only after the server's detail arrives, so non-empty title text
        // is the signal that the screen has loaded.
        TestServer.waitFor(() -> title.getText().length() > 0);
        TabLayout tabs = controller.get().findViewById(R.id.player_tab);
        // Switches to the tab at index 1; the short idle lets the switch finish before callers
        // look up the lists.
        tabs.getTabAt(1).select();
        idle(100);
        return controller;
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock by the given time and runs every task due by
        // then; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Needed because a RecyclerView holds views only for rows near the screen. It scrolls to each
     * adapter position in turn and searches the attached children, so n rows cost n scrolls of 20
     * ms each. It returns the whole row view rather than the matching text, and fails the test
     * when no row matches.
     */
    private static View row(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; a partial
     * match does not count.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static TextView text(PlayerActivity player, int id) {
        return player.findViewById(id);
    }

    /**
     * Passes only if the view has been laid out with a height and both its top and bottom fall
     * within the root view's height. For example, a top of 1500, a height of 400 and a root of
     * 1920 passes, while a top of 1700 fails because 2100 > 1920. Horizontal position is not
     * checked.
     */
    private static void assertInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int bottom = view.getRootView().getHeight();
        assertTrue(view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= bottom);
    }

    private static int icon(View image) {
        // Compares icons by the resource id the shadow drawable was created from; this works only
        // on an ImageView whose drawable came from a resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** What the server holds for this user's video: {playback_position, play_finish}. */
    private static String[] saved(int trainingId, int videoId) {
        // Fetches the detail again through the API and blocks for the first response, so the
        // result reflects server state for whichever user is currently signed in, not what the
        // screen shows.
        TrainingBean bean = RetrofitClient.getApiService().getTrainingDetail(trainingId).blockingFirst().getData();
        for (TrainingBean.VideoListBean group : bean.getVideoListBeans()) {
            for (TrainingBean.VideoListBean.ChildrenBean child : group.getChildren()) {
                if (child.getMainId() == videoId) {
                    // Both values are returned as strings: position in milliseconds, and the
                    // finish flag, which the tests compare to "0" and "1".
                    return new String[]{String.valueOf(child.getPlayBackPosition()), child.getPlayFinish()};
                }
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    private static VideoPlayer play(PlayerActivity player, String video) {
        // Tapping the row starts that video; the 1000 ms idle lets it prepare and begin before
        // callers check isPlaying or the position.
        row(player.findViewById(R.id.player_directory_list), video).performClick();
        idle(1000);
        return player.findViewById(R.id.player_video);
    }

    @Test
    public void courseShowsItsInfoChaptersAndExperts() {
        newUser("13970000");
        PlayerActivity player = open(101, 2).get();
        assertEquals("医院感染防控基础", text(player, R.id.player_title).getText().toString());
        assertEquals("系统学习医院感染防控的基本知识与技能。", text(player, R.id.player_content).getText().toString());
        RecyclerView chapters = player.findViewById(R.id.player_directory_list);
        // The directory mixes chapter headings, video rows and an exam row; row() finds each by
        // exact text, whatever its kind.
        for (String name : new String[]{"第一章 概述", "1.1 医院感染概论", "1.2 标准预防", "第一章测试", "第二章 手卫生", "2.1 手卫生五个时刻"}) {
            assertNotNull(row(chapters, name));
        }
        RecyclerView experts = player.findViewById(R.id.player_expert_recycler);
        assertEquals(2, experts.getAdapter().getItemCount());
        // getChildAt(1) is the second attached child, which is the second expert only because both
        // rows are on screen.
        experts.getChildAt(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("EXPERT_ID", 0));
    }

    @Test
    public void collectIsKeptByTheServerAndTogglesThere() {
        newUser("13970000");
        PlayerActivity player = open(103, 2).get();
        assertEquals(R.mipmap.icon_collection_normal, icon(player.findViewById(R.id.player_collection)));
        player.findViewById(R.id.player_collection).performClick();
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collection_pressed, icon(player.findViewById(R.id.player_collection)));
        // A new activity shows the pressed icon, so the collected state must come from the server
        // rather than the earlier screen.
        PlayerActivity again = open(103, 2).get();
        assertEquals(R.mipmap.icon_collection_pressed, icon(again.findViewById(R.id.player_collection)));
        again.findViewById(R.id.player_collection).performClick();
        TestServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.icon_collection_normal, icon(again.findViewById(R.id.player_collection)));
    }

    @Test
    public void ownedVideoPlaysToItsEndThenOffersTheNext() {
        String tel = newUser("13970000");
        // Recording an order makes the course owned, so playback is not cut off at a trial end.
        TestServer.get().recordOrder(tel, 101, 2);
        PlayerActivity player = open(101, 2).get();
        VideoPlayer video = play(player, "1.1 医院感染概论");
        assertTrue(video.isPlaying());
        // Exactly the registered duration, so the first video reaches its end and the completion
        // panel names the next video.
        idle(120000);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_error_complete).getVisibility());
        assertEquals("下一个：1.2 标准预防", text(player, R.id.video_message).getText().toString());
        // Finishing the video makes the server set the finish flag of video 1001 to "1".
        TestServer.waitFor(() -> "1".equals(saved(101, 1001)[1]));
        // the chapter's last video is followed by its exam: no "next" then
        play(player, "1.2 标准预防");
        idle(120000);
        assertEquals("已经播放完咯！", text(player, R.id.video_message).getText().toString());
    }

    @Test
    public void positionIsReportedOnSwitchAndPauseAndPlayResumesThere() {
        String tel = newUser("13970000");
        TestServer.get().recordOrder(tel, 101, 2);
        ActivityController<PlayerActivity> first = open(101, 2);
        play(first.get(), "1.1 医院感染概论");
        // Thirty seconds after the one-second start in play; switching videos is what sends this
        // position to the server.
        idle(30000);
        play(first.get(), "1.2 标准预防");
        TestServer.waitFor(() -> !"0".equals(saved(101, 1001)[0]));
        long position = Long.parseLong(saved(101, 1001)[0]);
        // The window allows for the start-up idle in play and for scheduling slack around the 30 s
        // played.
        assertTrue(String.valueOf(position), position >= 30000 && position <= 32000);
        // Position is stored without marking the video finished, because it stopped well before
        // its end.
        assertEquals("0", saved(101, 1001)[1]);
        idle(10000);
        // Pausing the activity is the other trigger that reports the current video's position,
        // here about 10 s into video 1002.
        first.pause();
        TestServer.waitFor(() -> !"0".equals(saved(101, 1002)[0]));
        assertTrue(Long.parseLong(saved(101, 1002)[0]) >= 10000);
        first.stop().destroy();

        PlayerActivity second = open(101, 2).get();
        VideoPlayer video = play(second, "1.1 医院感染概论");
        long resumed = video.getCurrentPosition();
        // A fresh screen starts the video near its saved position, within a wider window that
        // covers the start-up idle.
        assertTrue(String.valueOf(resumed), resumed >= 29000 && resumed <= 34000);
    }

    @Test
    public void unownedCourseStopsAtItsTrialEndUntilTheServerRecordsAnOrder() {
        String tel = newUser("13970000");
        ActivityController<PlayerActivity> trial = open(101, 2);
        TextView prompt = trial.get().findViewById(R.id.video_prompt_message);
        VideoPlayer video = play(trial.get(), "2.1 手卫生五个时刻");
        // After 28 s the trial video is still playing and no prompt shows; the next 2 s cross the
        // trial end, which lies between the two checks.
        idle(28000);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, prompt.getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("试看结束，购买后可观看完整视频", prompt.getText().toString());
        assertFalse(video.isPlaying());
        // coming back to the screen resumes the player, and the check pauses it again
        trial.pause().resume();
        idle(1500);
        assertFalse(video.isPlaying());
        // Resuming leaves the position short of 32000, showing that the check stopped playback
        // again rather than letting it run on.
        assertTrue(video.getCurrentPosition() < 32000);
        trial.pause().stop().destroy();

        TestServer.get().recordOrder(tel, 101, 2);
        // After the order is recorded, the same video plays past 40 s with no prompt, so ownership
        // is read from the server when the screen opens.
        PlayerActivity owned = open(101, 2).get();
        video = play(owned, "2.1 手卫生五个时刻");
        idle(40000);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, owned.findViewById(R.id.video_prompt_message).getVisibility());
    }

    @Test
    public void examRowsOpenTheExamAndLiveRowsTheLive() {
        newUser("13970000");
        PlayerActivity course = open(101, 2).get();
        row(course.findViewById(R.id.player_directory_list), "第一章测试").performClick();
        Intent exam = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // The exam screen gets the training id as FID and the exam row's own id as EXAM_ID.
        assertEquals(101, exam.getIntExtra("FID", 0));
        assertEquals(2001, exam.getIntExtra("EXAM_ID", 0));

        // Opened with another type value, the same screen lists live rows, and tapping one starts
        // the live screen instead of a video.
        PlayerActivity lives = open(201, -65521).get();
        assertEquals("感染防控直播系列（VIP）", text(lives, R.id.player_title).getText().toString());
        row(lives.findViewById(R.id.player_directory_list), "多重耐药菌防控讲座").performClick();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("LIVE_ID", 0));
    }

    @Test
    public void commentsOfAVideoAreListedPostedAndPraisedOnce() {
        newUser("13970000");
        PlayerActivity player = openComments();
        // The size view shows the video's comment count once loaded; it starts at "0" for this
        // video.
        assertEquals("0", text(player, R.id.player_bottom_size).getText().toString());
        // The opened sheet shows its list and the comment field inside the window.
        assertInWindow(player.findViewById(R.id.player_bottom_recycler));
        assertInWindow(player.findViewById(R.id.comment_edit));
        // Tapping the field opens a dialog with its own comment_edit; the text is typed there, not
        // into the sheet's field.
        player.findViewById(R.id.comment_edit).performClick();
        idle(10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.comment_edit)).setText("讲得清楚");
        dialog.findViewById(R.id.comment_send).performClick();
        RecyclerView comments = player.findViewById(R.id.player_bottom_recycler);
        // The send request is asynchronous, so the test waits for the adapter to hold the new
        // comment before looking for its row.
        TestServer.waitFor(() -> ((PlayerCommentsAdapter) comments.getAdapter()).getData().size() == 1);
        idle(100);
        assertFalse(dialog.isShowing());
        View comment = row(comments, "讲得清楚");
        TextView praise = comment.findViewById(R.id.item_comments_praise);
        praise.performClick();
        TestServer.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("1", ((TextView) row(comments, "讲得清楚").findViewById(R.id.item_comments_praise)).getText().toString());
        // A second praise on the same comment is refused with a toast, and the count stays at 1.
        row(comments, "讲得清楚").findViewById(R.id.item_comments_praise).performClick();
        TestServer.waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) row(comments, "讲得清楚").findViewById(R.id.item_comments_praise)).getText().toString());

        // A new screen reads the count and praise number back from the server, proving both were
        // stored.
        PlayerActivity later = openComments();
        assertEquals("1", text(later, R.id.player_bottom_size).getText().toString());
        assertEquals("1", ((TextView) row(later.findViewById(R.id.player_bottom_recycler), "讲得清楚")
                .findViewById(R.id.item_comments_praise)).getText().toString());
    }

    /**
     * Opens training 103, plays its first video, then taps that row's comment button to open the
     * bottom sheet. The loop waits until the size view no longer shows the placeholder "评论",
     * meaning the count has arrived.
     */
    private PlayerActivity openComments() {
        PlayerActivity player = open(103, 2).get();
        assertInWindow(player.findViewById(R.id.player_bottom_card));
        play(player, "1.1 化学消毒剂");
        row(player.findViewById(R.id.player_directory_list), "1.1 化学消毒剂")
                .findViewById(R.id.item_player_directory_child_comment).performClick();
        TestServer.waitFor(() -> !"评论".equals(text(player, R.id.player_bottom_size).getText().toString()));
        idle(100);
        return player;
    }

    @Test
    public void gesturesSetBrightnessVolumeAndPositionAndFullScreenComesAndGoes() {
        String tel = newUser("13970000");
        TestServer.get().recordOrder(tel, 103, 2);
        PlayerActivity player = open(103, 2).get();
        VideoPlayer video = play(player, "1.1 化学消毒剂");
        View gestures = player.findViewById(R.id.video_gesture_controller);
        int width = gestures.getWidth();
        int height = gestures.getHeight();
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Zero volume and 0.2 brightness give known starting values for the gesture checks.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        player.getWindow().getAttributes().screenBrightness = 0.2f;

        // An upward swipe on the left quarter across half the view's height (0.9 to 0.4) raises
        // brightness by about 0.5, from 0.2 to roughly 0.7.
        swipe(gestures, width / 4f, height * 0.9f, width / 4f, height * 0.4f);
        assertEquals(0.7f, player.getWindow().getAttributes().screenBrightness, 0.05f);
        // The same kind of swipe on the right side, over 0.8 of the height, changes stream volume
        // instead.
        swipe(gestures, width * 0.75f, height * 0.9f, width * 0.75f, height * 0.1f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
        long before = video.getCurrentPosition();
        // A horizontal swipe over 0.8 of the width seeks forward by more than 10 s.
        swipe(gestures, width * 0.1f, height / 2f, width * 0.9f, height / 2f);
        idle(100);
        assertTrue(video.getCurrentPosition() > before + 10000);
        // a seek while paused: the shown position moves on again once playing
        TextView position = player.findViewById(R.id.video_position);
        // Pause, seek, then play again: the shown position must keep advancing after playback
        // restarts from the seek point.
        player.findViewById(R.id.video_restart_or_pause).performClick();
        swipe(gestures, width * 0.1f, height / 2f, width * 0.5f, height / 2f);
        player.findViewById(R.id.video_restart_or_pause).performClick();
        String seekText = position.getText().toString();
        idle(3000);
        assertNotEquals(seekText, position.getText().toString());

        player.findViewById(R.id.video_fullscreen).performClick();
        assertTrue(video.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // While in full screen, back leaves full screen and restores portrait rather than
        // finishing the activity.
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
    }

    /**
     * Sends one touch sequence: down at the start point, five moves 20 ms apart each one fifth
     * further along, then up at the end point 120 ms after down. From y 0.9h to 0.4h the moves
     * land at 0.8h, 0.7h, 0.6h, 0.5h and 0.4h.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        idle(10);
    }
}
