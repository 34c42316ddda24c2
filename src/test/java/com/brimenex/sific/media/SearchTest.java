/*
 * Exercises the search screen. search types a keyword into the toolbar box, fires the keyboard's
 * search action, then waits for the result pager to become visible and lays it out at a fixed 1080
 * by 2000. names switches the pager to a tab, finds that page's fragment by the tag
 * FragmentPagerAdapter gives its pages, lays out its list, and reads each row's title, or the
 * empty-state text when the row has no title. history copies the history adapter's data, so the
 * tests compare keyword order directly.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.ui.activists.LiveActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.SearchActivity;
import com.brimenex.sific.ui.adapters.SearchHistoryAdapter;
import com.brimenex.sific.ui.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Text of the row a result tab shows when it has no matches.
     */
    private static final String EMPTY = "暂无数据";
    private final Application app = RuntimeEnvironment.getApplication();

    private static void search(SearchActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.toolbar_search);
        box.setText(keyword);
        // Calling onEditorAction with the search action runs the box's editor-action listener,
        // just as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown(screen);
    }

    /** Waits for the result tabs, then lays them out. */
    private static void shown(SearchActivity screen) {
        View pager = screen.findViewById(R.id.search_viewpager);
        TestServer.waitFor(() -> pager.getVisibility() == View.VISIBLE);
        layout(pager);
    }

    private static void layout(View view) {
        // A fixed exact size gives the pager and its pages real bounds, so rows get attached and
        // can be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    private static RecyclerView tab(SearchActivity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.search_viewpager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is "android:switcher:" plus the pager id and position, so this lookup depends on
        // the pages being added by a FragmentPagerAdapter on that pager.
        Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.search_viewpager + ":" + tab);
        // The page's root view is the RecyclerView itself, so the cast fails if the page layout
        // wraps the list.
        RecyclerView list = (RecyclerView) page.getView();
        layout(list);
        return list;
    }

    /** The names a result tab shows, or the empty state's text. */
    private static List<String> names(SearchActivity screen, int tab) {
        RecyclerView list = tab(screen, tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Tab 0 rows are live items and use the live title id; tabs 1 and 2 use the training
            // title id. A row without either is the empty-state row, whose text is in error_msg.
            TextView name = list.getChildAt(i).findViewById(tab == 0 ? R.id.item_live_title : R.id.item_training_title);
            names.add(name != null ? name.getText().toString()
                    : ((TextView) list.getChildAt(i).findViewById(R.id.error_msg)).getText().toString());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static List<String> history(SearchActivity screen) {
        RecyclerView list = screen.findViewById(R.id.search_recycler);
        // Copied so that later searches, which change the adapter's data, do not alter a list
        // already returned.
        return new ArrayList<>(((SearchHistoryAdapter) list.getAdapter()).getData());
    }

    @Test
    public void theHomeMenuOpensASearchWhoseTabsListTheNamedItemsAndOpenThem() {
        TestServer.signIn("13800000001", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = null;
        // MainActivity holds several top-level fragments; the loop keeps the last HomeFragment it
        // finds.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        TextView menu = home.getView().findViewById(R.id.toolbar_menu);
        assertEquals("搜索", menu.getText().toString());
        menu.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The search screen is built from the intent the menu started, so any extras it carries
        // reach the screen.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        search(screen, "耐药");
        assertEquals(Collections.singletonList("多重耐药菌防控讲座"), names(screen, 0));
        assertEquals(Collections.singletonList("多重耐药菌防控专题研讨会"), names(screen, 1));
        assertEquals(Collections.singletonList("耐药菌检测技术（VIP）"), names(screen, 2));

        search(screen, "手卫生");
        // A second search replaces all three tabs' results; tabs 1 and 2 now show only the empty
        // row.
        assertEquals(Collections.singletonList(EMPTY), names(screen, 1));
        assertEquals(Collections.singletonList(EMPTY), names(screen, 2));
        assertEquals(Collections.singletonList("手卫生规范直播"), names(screen, 0));
        // Tapping the live result opens the live screen with that item's id as LIVE_ID.
        tab(screen, 0).getChildAt(0).performClick();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("LIVE_ID", 0));
        main.pause().stop().destroy();
    }

    /** A keyword matches inside a name; no match shows the empty state in every tab; the history. */
    @Test
    public void nameMatchEmptyStateAndAHistoryKeptNewestFirstOnceAcrossStarts() {
        TestServer.signIn("13800000001", "123456");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // On the first start the history is empty, so the later entries come only from this test's
        // searches.
        assertEquals(Collections.emptyList(), history(screen));
        search(screen, "防控");
        assertEquals(Arrays.asList("多重耐药菌防控专题研讨会", "华南地区感染防控论坛"), names(screen, 1));
        assertEquals(Collections.singletonList("医院感染防控基础"), names(screen, 2));
        search(screen, "无此内容");
        for (int tab = 0; tab < 3; tab++) assertEquals(Collections.singletonList(EMPTY), names(screen, tab));
        search(screen, "防控");
        // Searching "防控" again moves it to the front instead of adding a duplicate, giving
        // newest-first with each keyword once.
        assertEquals(Arrays.asList("防控", "无此内容"), history(screen));

        // A second, separately built screen shows the same history, so it is kept beyond a single
        // activity.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("防控", "无此内容"), history(again));
        RecyclerView entries = again.findViewById(R.id.search_recycler);
        layout(entries);
        // Tapping the older entry at position 1 fills the box with it, runs the search, and moves
        // it to the front of the history.
        entries.findViewHolderForAdapterPosition(1).itemView.performClick();
        shown(again);
        assertEquals("无此内容", ((EditText) again.findViewById(R.id.toolbar_search)).getText().toString());
        assertEquals(Collections.singletonList(EMPTY), names(again, 0));
        assertEquals(Arrays.asList("无此内容", "防控"), history(again));
    }
}
