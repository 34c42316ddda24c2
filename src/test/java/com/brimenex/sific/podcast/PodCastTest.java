/*
 * Robolectric tests of the podcast feed and its editor, run against TestServer. They cover liking,
 * commenting, copying and deleting on feed rows, publishing a camera picture, the nine-picture
 * picker limit, and paging with refresh. Each test registers its own user through newUser, so its
 * likes, comments and posts can be told apart, and then opens the feed through feed(), which waits
 * for the first page. Server state is checked through direct RetrofitClient calls (serverPost,
 * post) as well as through the views. The activity results passed between the feed, camera, picker
 * and editor are replayed by hand through the Robolectric shadows.
 */
package com.brimenex.sific.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.PodCastBean;
import com.brimenex.sific.bean.PodCastEditBean;
import com.brimenex.sific.common.widget.CommentListView;
import com.brimenex.sific.net.RetrofitClient;
import com.brimenex.sific.ui.activists.PodCastActivity;
import com.brimenex.sific.ui.activists.PodCastEditActivity;
import com.brimenex.sific.ui.adapters.PodCastAdapter;
import com.brimenex.sific.ui.adapters.PodCastEditAdapter;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PodCastTest {

    /**
     * Text of a post that convention 1 already holds on the test server. Rows and server posts are
     * looked up by exact content, so this must match that post exactly.
     */
    private static final String SEED_POST = "会场布置得很好，期待今天的主旨报告！";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedShowsPostsThatCanBeLikedCommentedCopiedAndViewedFullScreen() throws Exception {
        newUser("13900009101");
        PodCastActivity feed = feed(1);
        RecyclerView list = feed.findViewById(R.id.pod_cast_recycler);
        View row = row(list, SEED_POST);
        // The seeded post starts with one picture and one comment, which later indexes rely on.
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.item_pod_cast_picture)).getChildCount());
        assertEquals("张伟:\t同感，一起学习。", comment(row, 0).getText().toString());
        // The starting count is read, not assumed, so the like checks stay relative to whatever
        // the server already holds.
        int likes = Integer.parseInt(text(row, R.id.item_pod_cast_praise));

        row.findViewById(R.id.item_pod_cast_praise).performClick();
        // row() is looked up again inside the wait because the adapter may rebind or replace the
        // row view when the reply arrives.
        TestServer.waitFor(() -> text(row(list, SEED_POST), R.id.item_pod_cast_praise).equals(String.valueOf(likes + 1)));
        assertEquals(likes + 1, serverPost(1, SEED_POST).getPraise());
        // A second tap on the same post takes the like back, returning the count to its starting
        // value both on screen and on the server.
        row(list, SEED_POST).findViewById(R.id.item_pod_cast_praise).performClick();
        TestServer.waitFor(() -> text(row(list, SEED_POST), R.id.item_pod_cast_praise).equals(String.valueOf(likes)));
        assertEquals(likes, serverPost(1, SEED_POST).getPraise());

        // Opens the comment dialog, whose edit field is filled and whose send button is pressed
        // next.
        row(list, SEED_POST).findViewById(R.id.item_pod_cast_comment).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("好文9101");
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_send).performClick();
        // The new comment lands after the seeded one at index 1, under the name newUser gave this
        // user: U9101 for the number 13900009101.
        TestServer.waitFor(() -> commentCount(row(list, SEED_POST)) == 2);
        assertEquals("U9101:\t好文9101", comment(row(list, SEED_POST), 1).getText().toString());
        assertEquals("好文9101", serverPost(1, SEED_POST).getCommentList().get(1).getContent());

        // Tapping a comment opens a choice sheet, and copying puts only the comment's content on
        // the clipboard, without the name prefix.
        comment(row(list, SEED_POST), 1).performClick();
        choose("复制");
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好文9101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((ViewGroup) row(list, SEED_POST).findViewById(R.id.item_pod_cast_picture)).getChildAt(0).performClick();
        assertEquals(1, PhotoWallTest.viewer().getAdapter().getCount());

        // a comment that comes without its content is listed as the text null
        CommentListView comments = row(list, SEED_POST).findViewById(R.id.item_pod_cast_comment_list);
        // setData replaces the list in that view directly, without the server, and Gson leaves
        // content null because the JSON carries only from_name.
        comments.setData(new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"from_name\":\"张伟\"}", PodCastBean.CommentListBean.class))));
        assertEquals("张伟:\tnull", comment(row(list, SEED_POST), 0).getText().toString());
    }

    @Test
    public void aPictureFromTheCameraIsPublishedWithTheTextAndHeadsTheFeed() throws Exception {
        newUser("13900009102");
        PodCastActivity feed = feed(1);
        // The toolbar menu opens a sheet of sources, and choosing the camera entry starts the
        // capture intent for a result.
        feed.findViewById(R.id.toolbar_menu).performClick();
        choose("拍摄");
        IntentForResult camera = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes the shot where the FileProvider address points (cache-path "picture").
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a real PNG at the path the camera was told to use, because no camera
        // runs here and the editor later loads that file.
        placeholder(new File(app.getCacheDir(), "picture/" + shot.getLastPathSegment()));
        // Replaying RESULT_OK makes the feed start the editor for a result, carrying the new
        // picture.
        shadowOf(feed).receiveResult(camera.intent, Activity.RESULT_OK, null);

        PodCastEditActivity editor = editor(feed);
        // Two items: the taken picture plus the add tile, which shows while there are fewer than
        // nine pictures.
        assertEquals(2, pictures(editor).getAdapter().getItemCount());
        ((TextView) editor.findViewById(R.id.pod_cast_edit_content)).setText("现场照片9102");
        // Waiting here makes every picture's encoded form present before the send button is
        // pressed.
        waitForEncoding(editor);
        editor.findViewById(R.id.toolbar_menu).performClick();
        // The editor finishes once publishing is done. Its result is then passed to the feed by
        // hand, because the two activities were built separately.
        TestServer.waitFor(editor::isFinishing);
        // getNextStartedActivityForResult takes the editor launch that editor() only peeked at, so
        // the result is delivered against that same request.
        shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Idling lets the feed handle the result and reload before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = feed.findViewById(R.id.pod_cast_recycler);
        // The new post is expected at position 0, ahead of the seeded post.
        View top = list.getLayoutManager().findViewByPosition(0);
        assertEquals("现场照片9102", text(top, R.id.item_pod_cast_content));
        assertEquals(1, ((ViewGroup) top.findViewById(R.id.item_pod_cast_picture)).getChildCount());
        assertEquals(1, serverPost(1, "现场照片9102").getImageList().size());
    }

    /** The picker gives at most nine pictures; the add tile shows only below nine; preview and remove. */
    @Test
    public void editorKeepsAtMostNinePicturesThatCanBePreviewedAndRemoved() throws Exception {
        newUser("13900009103");
        PodCastActivity feed = feed(1);
        feed.findViewById(R.id.toolbar_menu).performClick();
        choose("从相册中选择");
        // Ten pictures are offered, but the editor keeps only nine.
        answerPicker(feed, 10, "a");
        PodCastEditActivity editor = editor(feed);
        RecyclerView pictures = pictures(editor);
        // Nine pictures fill the limit, so no add tile is counted.
        assertEquals(9, pictures.getAdapter().getItemCount());

        // Tile 3 opens the viewer over all nine pictures, starting on the fourth page.
        pictures.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals(9, PhotoWallTest.viewer().getAdapter().getCount());
        assertEquals(3, PhotoWallTest.viewer().getCurrentItem());
        // Dismissing the viewer keeps later latest-dialog lookups from landing on it.
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting the first picture, a0.png, moves a1.png to the head of the list.
        pictures.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_pod_cast_edit_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<PodCastEditBean> data = ((PodCastEditAdapter) pictures.getAdapter()).getData();
        assertEquals(8, data.size());
        assertTrue(data.get(0).getLocalMedia().getPath().endsWith("a1.png"));
        // With eight pictures the add tile comes back at position 8, and it has no delete button.
        View add = pictures.getLayoutManager().findViewByPosition(8);
        assertEquals(View.GONE, add.findViewById(R.id.item_pod_cast_edit_delete).getVisibility());

        // The add tile opens the picker from the editor itself. Of three new pictures only b0
        // fits, filling the ninth slot.
        add.performClick();
        answerPicker(editor, 3, "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, pictures.getAdapter().getItemCount());
        assertTrue(PodCastTest.<PodCastEditBean>data(pictures).get(8).getLocalMedia().getPath().endsWith("b0.png"));
    }

    @Test
    public void onlyOnesOwnPostsAndCommentsCanBeDeletedAndAPostOnlyOnceConfirmed() {
        // newUser returns the user id as text; it is parsed here because the comment form takes
        // integers.
        int uid = Integer.parseInt(newUser("13900009104"));
        // The post and comment are created through the API before the feed opens, so the first
        // page already contains both.
        post(1, "我的帖子9104");
        Map<String, Integer> comment = new HashMap<>();
        comment.put("convention_id", 1);
        comment.put("podcast_id", 1);
        comment.put("from_id", uid);
        // blockingFirst waits for the reply, so the comment exists before the feed loads.
        RetrofitClient.getApiService().postPodcastComment(comment, "评论9104").blockingFirst();

        PodCastActivity feed = feed(1);
        RecyclerView list = feed.findViewById(R.id.pod_cast_recycler);
        // The delete button stays hidden on a post made by someone else.
        assertEquals(View.GONE, row(list, SEED_POST).findViewById(R.id.item_pod_cast_delete).getVisibility());
        comment(row(list, SEED_POST), 0).performClick();
        // On another user's comment the sheet offers only the copy entry.
        assertEquals("[复制]", sheet().toString());
        choose("复制");
        // The user's own comment is the last one listed on the seeded post, at index count minus
        // one.
        int mine = commentCount(row(list, SEED_POST)) - 1;
        assertEquals("U9104:\t评论9104", comment(row(list, SEED_POST), mine).getText().toString());
        comment(row(list, SEED_POST), mine).performClick();
        assertEquals("[复制, 删除]", sheet().toString());
        choose("删除");
        // Deletion is checked both on the row, which has one comment fewer, and on the server.
        TestServer.waitFor(() -> commentCount(row(list, SEED_POST)) == mine);
        assertEquals(mine, serverPost(1, SEED_POST).getCommentList().size());

        View own = row(list, "我的帖子9104");
        assertEquals(View.VISIBLE, own.findViewById(R.id.item_pod_cast_delete).getVisibility());
        own.findViewById(R.id.item_pod_cast_delete).performClick();
        // The confirm dialog is kept and reused for the second tap, which works only if the same
        // dialog instance is shown again.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling must leave the post both on the server and in the feed.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serverPost(1, "我的帖子9104") != null && row(list, "我的帖子9104") != null);
        row(list, "我的帖子9104").findViewById(R.id.item_pod_cast_delete).performClick();
        // Confirming on the reused dialog deletes the post, and the wait ends when the feed no
        // longer has a row for it.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> row(list, "我的帖子9104") == null);
        assertNull(serverPost(1, "我的帖子9104"));
    }

    @Test
    public void feedLoadsTwentyPostsAPageAndAnotherOnScrollAndRefreshStartsOver() {
        newUser("13900009105");
        // 21 posts make one full page of 20 plus a single post on page two.
        for (int i = 0; i < 21; i++) {
            post(3, "第" + i + "条");
        }
        PodCastActivity feed = feed(3);
        RecyclerView list = feed.findViewById(R.id.pod_cast_recycler);
        PodCastAdapter adapter = (PodCastAdapter) list.getAdapter();
        // The first load holds exactly one page of 20.
        assertEquals(20, adapter.getData().size());
        list.scrollToPosition(20);
        // Scrolling to the end asks for page two, and the post made first (index 0) arrives last,
        // at position 20.
        TestServer.waitFor(() -> adapter.getData().size() == 21 && adapter.getItemCount() == 21);
        assertEquals("第0条", adapter.getData().get(20).getContent());
        list.scrollToPosition(0);
        ((SwipeRefreshLayout.OnRefreshListener) feed).onRefresh();
        // Refresh goes back to page one of 20, newest first, so the post made last (index 20) is
        // on top.
        TestServer.waitFor(() -> adapter.getData().size() == 20);
        assertEquals("第20条", text(list.getLayoutManager().findViewByPosition(0), R.id.item_pod_cast_content));
    }

    // ---------------------------------------------------------------- helpers

    /** Registers a new user through the app's calls, signs in and returns the user id. */
    static String newUser(String tel) {
        // The display name is U plus the phone number from its eighth character, so 13900009101
        // gives U9101. The returned value is the user's fid as text.
        return String.valueOf(TestServer.newUser(tel, "U" + tel.substring(7)).getUserInfo().getFid());
    }

    /**
     * Opens the feed for a convention and returns only once the first page is in the adapter and
     * at least one row is laid out.
     */
    private PodCastActivity feed(int conventionId) {
        Intent intent = new Intent(app, PodCastActivity.class).putExtra("CONVENTION_ID", conventionId);
        PodCastActivity feed = Robolectric.buildActivity(PodCastActivity.class, intent).setup().get();
        RecyclerView list = feed.findViewById(R.id.pod_cast_recycler);
        TestServer.waitFor(() -> !data(list).isEmpty() && list.getChildCount() > 0);
        return feed;
    }

    /**
     * Peeks without consuming, so a test can still take the same launch later and hand the
     * editor's result back to the feed.
     */
    private PodCastEditActivity editor(PodCastActivity feed) {
        IntentForResult edit = shadowOf(feed).peekNextStartedActivityForResult();
        // Checks the request code because the editor's result is later replayed under this launch.
        assertEquals(PodCastActivity.REQUEST_CODE, edit.requestCode);
        PodCastEditActivity editor = Robolectric.buildActivity(PodCastEditActivity.class, edit.intent).setup().get();
        // Idling runs posted work, so the picture list is filled before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static RecyclerView pictures(Activity editor) {
        return editor.findViewById(R.id.pod_cast_edit_pictures);
    }

    /** The system picker's answer: count pictures named prefix0.png, prefix1.png, ... */
    private void answerPicker(Activity activity, int count, String prefix) throws Exception {
        // Takes the last started launch and checks that it was a GET_CONTENT picker request.
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // ClipData needs its first item in the constructor, so the loop creates it on the first
        // pass and appends after that. A count of zero leaves clip null.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File file = placeholder(new File(app.getFilesDir(), prefix + i + ".png"));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /**
     * Copies a PNG bundled with the test resources onto the file, replacing any file already there
     * with the same name.
     */
    private static File placeholder(File file) throws Exception {
        try (InputStream in = PodCastTest.class.getResourceAsStream("/server/placeholder.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Each picture's Base64 is filled in once Glide has loaded it. */
    private static void waitForEncoding(PodCastEditActivity editor) {
        // The wait ends when no picture's Base64 is null, and an empty list passes at once.
        TestServer.waitFor(() -> {
            for (PodCastEditBean bean : PodCastTest.<PodCastEditBean>data(pictures(editor))) {
                if (bean.getBase64Image() == null) return false;
            }
            return true;
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        return ((com.brimenex.sific.common.adapter.BaseRecyclerAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row of the post with this text, scrolled into view; null when the feed lacks it. */
    private static View row(RecyclerView list, String content) {
        List<PodCastBean.PodCastListBean> posts = data(list);
        for (int i = 0; i < posts.size(); i++) {
            if (content.equals(posts.get(i).getContent())) {
                // Scrolling and then idling lays the row out, because findViewByPosition returns
                // null for rows that are not attached.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.getLayoutManager().findViewByPosition(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static TextView comment(View row, int index) {
        // Comments are children of the comment list in order, and each is read as a TextView.
        return (TextView) ((ViewGroup) row.findViewById(R.id.item_pod_cast_comment_list)).getChildAt(index);
    }

    private static int commentCount(View row) {
        return ((ViewGroup) row.findViewById(R.id.item_pod_cast_comment_list)).getChildCount();
    }

    private static List<String> sheet() {
        // Idles first so that a sheet which has just opened has its rows laid out before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(text(items.getChildAt(i), R.id.item_dialog_title));
        }
        return labels;
    }

    private static void choose(String label) {
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recycler);
        // A label missing from the sheet gives index -1, getChildAt then returns null, and the
        // click throws.
        items.getChildAt(sheet().indexOf(label)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text post through the app's publish call. */
    private static void post(int conventionId, String content) {
        Map<String, String> form = new HashMap<>();
        form.put("convention_id", String.valueOf(conventionId));
        form.put("content", content);
        // blockingFirst makes the publish finish before this helper returns.
        RetrofitClient.getApiService().postPodcast(form).blockingFirst();
    }

    /**
     * Reads page 1 with a page size of 100, so it also finds posts past the feed's first 20. It
     * returns null when no post has this content.
     */
    private static PodCastBean.PodCastListBean serverPost(int conventionId, String content) {
        Map<String, Integer> form = new HashMap<>();
        form.put("convention_id", conventionId);
        form.put("page", 1);
        form.put("pagesize", 100);
        for (PodCastBean.PodCastListBean post : RetrofitClient.getApiService().getPodcastList(form)
                .blockingFirst().getData().getPodCastListBeans()) {
            if (content.equals(post.getContent())) return post;
        }
        return null;
    }
}
