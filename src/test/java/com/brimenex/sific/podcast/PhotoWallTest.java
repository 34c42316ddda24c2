/*
 * Robolectric tests for the photo wall, run against TestServer. The list screen shows one row per
 * item, and a tap starts the detail screen with an id and a title in its intent. The detail screen
 * shows a two-column grid whose like counts go to the server and back, and whose tiles open a
 * full-screen pager dialog. Both tests sign a user in first, because the screens load their data
 * over the network. PodCastTest also uses the static helpers text and viewer, so their lookups by
 * view id and by latest dialog are shared by both classes.
 */
package com.brimenex.sific.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.ui.activists.PhotoWallActivity;
import com.brimenex.sific.ui.activists.PhotoWallDetailActivity;
import com.brimenex.sific.ui.adapters.PhotoWallDetailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

    @Test
    public void photoWallListsTheClassesAndATapOpensItsGrid() {
        // Signs in an existing account before the activity starts, so the first list request is
        // made as that user.
        TestServer.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("CONVENTION_ID", 1);
        // setup() takes the activity through create, start and resume, which is when its first
        // load begins.
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        RecyclerView list = wall.findViewById(R.id.photo_wall_recycler);
        // Two rows are expected for convention 1, and waiting for them to be laid out makes
        // findViewByPosition below return a view rather than null.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals("分会场", text(list, 1, R.id.item_photo_wall_time));
        // The click goes to the row view itself, and the shadow captures the started intent
        // instead of launching a real activity.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        assertEquals(PhotoWallDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 carries PHOTO_ID 2 and its own title text, so the detail screen gets both values
        // from the row it was opened from.
        assertEquals(2, next.getIntExtra("PHOTO_ID", 0));
        assertEquals("分会场", next.getStringExtra("TITLE"));
    }

    /** A like goes to the server, which keeps it across a refresh; a second tap takes it back to 0. */
    @Test
    public void photoGridLikesTogglePersistAndATapOpensTheViewer() {
        // A freshly registered user has liked nothing, which is why the first count read is 0.
        PodCastTest.newUser("13900009001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallDetailActivity.class)
                .putExtra("CONVENTION_ID", 1).putExtra("PHOTO_ID", 1).putExtra("TITLE", "开幕式");
        PhotoWallDetailActivity detail = Robolectric.buildActivity(PhotoWallDetailActivity.class, intent).setup().get();
        RecyclerView grid = detail.findViewById(R.id.photo_wall_detail_recycler);
        // Fewer than 20 photos: the next page comes back empty and loading more ends.
        TestServer.waitFor(() -> grid.getChildCount() == 3 && grid.getAdapter().getItemCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("0", text(grid, 1, R.id.item_photo_detail_praise));

        // The like is on the count view inside the tile, not on the tile, so this tap does not
        // open the viewer.
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_photo_detail_praise).performClick();
        TestServer.waitFor(() -> text(grid, 1, R.id.item_photo_detail_praise).equals("1"));
        // The current list instance is kept so that a refresh can be detected by the adapter
        // holding a different list object.
        Object shown = ((PhotoWallDetailAdapter) grid.getAdapter()).getData();
        ((SwipeRefreshLayout.OnRefreshListener) detail).onRefresh();
        // Waiting for a new list object, not only for the text, shows that the 1 comes from the
        // refreshed server data and not from the earlier local update.
        TestServer.waitFor(() -> ((PhotoWallDetailAdapter) grid.getAdapter()).getData() != shown && grid.getChildCount() >= 3);
        assertEquals("1", text(grid, 1, R.id.item_photo_detail_praise));
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_photo_detail_praise).performClick();
        // Once the reply has taken the like back, the row shows the server's 0.
        TestServer.waitFor(() -> ((PhotoWallDetailAdapter) grid.getAdapter()).getData().get(1).getPraiseType() == 0);
        assertEquals("0", text(grid, 1, R.id.item_photo_detail_praise));

        // Tapping tile 2 opens the viewer over all three pictures, starting at the tapped one.
        grid.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(3, viewer().getAdapter().getCount());
        assertEquals(2, viewer().getCurrentItem());
    }

    /**
     * Reads a TextView in the row laid out at this adapter position; it throws if that row is not
     * attached, so callers wait for layout first.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /** The full-screen viewer that is showing: one page per picture. */
    static ViewPager viewer() {
        // Fails fast if the latest dialog was already dismissed, for example a viewer left from an
        // earlier tap.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The pager is expected as the first child of the dialog's content view, so a different
        // dialog layout makes this cast fail.
        return (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }
}
