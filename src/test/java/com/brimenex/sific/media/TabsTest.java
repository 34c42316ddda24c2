/*
 * Checks the main screen's live and training tabs and the paging of a live list. openTab signs in,
 * builds MainActivity, moves its pager to a page and drains the main looper. await polls until a
 * fragment of the given type (and CLASS_ID argument, if one is asked for) exists anywhere in the
 * fragment tree. list lays a page's RecyclerView out 8000 px tall so its rows are attached. texts
 * collects every TextView text under a view. open taps the row showing a title and reports the
 * screen it started together with the intent extras. VipTest reuses await, list, texts and open.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.bean.ProductBean;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.adapters.LiveListAdapter;
import com.brimenex.sific.ui.fragments.LiveFragment;
import com.brimenex.sific.ui.fragments.LiveListFragment;
import com.brimenex.sific.ui.fragments.TrainingFragment;
import com.brimenex.sific.ui.fragments.TrainingListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // controller is set only in openTab, so every test must call openTab before tearDown runs.
        controller.pause().stop().destroy();
    }

    /** The first fragment of the type in the tree with that CLASS_ID (-1: any), once there is one. */
    static <T extends Fragment> T await(FragmentManager manager, Class<T> type, int classId) {
        // Fragments appear after asynchronous work, so the wait comes first; find is then run once
        // more to return the match.
        TestServer.waitFor(() -> find(manager, type, classId) != null);
        return find(manager, type, classId);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type, int classId) {
        for (Fragment f : manager.getFragments()) {
            // A negative classId matches any fragment of the type. Otherwise the fragment's
            // arguments must hold CLASS_ID, which is compared with the requested class id.
            if (type.isInstance(f) && (classId < 0 || f.getArguments().getInt("CLASS_ID") == classId)) return type.cast(f);
            // Descends into each fragment's child manager depth-first, so pages nested inside a
            // tab fragment are found too.
            T inner = find(f.getChildFragmentManager(), type, classId);
            if (inner != null) return inner;
        }
        return null;
    }

    private static String tabs(TabLayout tabs) {
        // Waits until the tab layout has tabs. The result joins the tab texts, each followed by
        // '|', for example "全部|公开课|专家讲座|".
        TestServer.waitFor(() -> tabs.getTabCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(tabs.getTabAt(i).getText()).append('|');
        return names.toString();
    }

    /** The list of a page, laid out tall enough for all its rows. */
    static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        // 8000 px is tall enough for every row in these lists to be laid out, so getChildCount
        // covers all rows, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects every TextView's text under the view, depth-first, in child order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the row that shows the title; the screen it starts and its extras. */
    static String open(Application app, RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                Intent intent = shadowOf(app).getNextStartedActivity();
                // For a class in the app's package, getShortClassName is
                // ".ui.activists.LiveActivity". Removing the package part leaves "LiveActivity",
                // and the Bundle's string form is appended, giving
                // "LiveActivityBundle[{LIVE_ID=2}]".
                return intent.getComponent().getShortClassName().replace(".ui.activists.", "") + intent.getExtras();
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    private MainActivity openTab(int page) {
        TestServer.signIn("13800000001", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.main_viewpager)).setCurrentItem(page);
        // Drains the posted work so the selected page's fragments are created before await
        // searches for them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void liveAndTrainingTabsListClassesWithAllFirstAndATapOpensTheLiveRoomOrThePlayer() {
        MainActivity main = openTab(3);
        LiveFragment live = await(main.getSupportFragmentManager(), LiveFragment.class, -1);
        assertEquals("全部|公开课|专家讲座|", tabs(live.getView().findViewById(R.id.live_tab)));
        // CLASS_ID 0 is the list under the first tab, which holds items of every class.
        LiveListFragment lives = await(live.getChildFragmentManager(), LiveListFragment.class, 0);
        TestServer.waitFor(() -> texts(list(lives)).containsAll(Arrays.asList("手卫生规范直播", "抗菌药物合理使用（付费）")));
        assertEquals("LiveActivityBundle[{LIVE_ID=2}]", open(app, list(lives), "多重耐药菌防控讲座"));
        ((TabLayout) live.getView().findViewById(R.id.live_tab)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        LiveListFragment lectures = await(live.getChildFragmentManager(), LiveListFragment.class, 2);
        TestServer.waitFor(() -> texts(list(lectures)).contains("多重耐药菌防控讲座"));
        assertFalse(texts(list(lectures)).contains("手卫生规范直播"));

        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        TrainingFragment training = await(main.getSupportFragmentManager(), TrainingFragment.class, -1);
        assertEquals("全部|感染防控|检验技术|", tabs(training.getView().findViewById(R.id.training_tab)));
        TrainingListFragment trainings = await(training.getChildFragmentManager(), TrainingListFragment.class, 0);
        TestServer.waitFor(() -> texts(list(trainings)).containsAll(
                Arrays.asList("医院感染防控基础", "耐药菌检测技术（VIP）", "消毒与灭菌实务")));
        // Training rows open the player with the training id and a TYPE extra, rather than a live
        // screen.
        assertEquals("PlayerActivityBundle[{TRAINING_ID=102, TYPE=2}]", open(app, list(trainings), "耐药菌检测技术（VIP）"));
    }

    @Test
    public void theEndOfAListAsksTheNextPageOnceAndPullToRefreshStartsAgainFromTheFirst() {
        LiveFragment live = await(openTab(3).getSupportFragmentManager(), LiveFragment.class, -1);
        LiveListFragment page = await(live.getChildFragmentManager(), LiveListFragment.class, 0);
        LiveListAdapter adapter = (LiveListAdapter) list(page).getAdapter();
        // Runs twice: first after the initial load, then again after the refresh at the end of the
        // first round.
        for (int round = 0; round < 2; round++) {
            // the loading row after the rows asks for page 2, which is empty: the row goes and no row repeats
            TestServer.waitFor(() -> !adapter.getData().isEmpty() && list(page).getAdapter().getItemCount() == adapter.getData().size());
            Set<Integer> fids = new HashSet<>();
            // Every fid must be unique, so loading the next page must not repeat rows already
            // shown.
            for (ProductBean.ProductListBean row : adapter.getData()) fids.add(row.getFid());
            assertEquals(adapter.getData().size(), fids.size());
            assertTrue(texts(list(page)).contains("手卫生规范直播"));
            boolean[] reloaded = {false};
            // onChanged fires only for a whole-data change, so a refresh must notify the adapter
            // that way for the wait below to end.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    reloaded[0] = true;
                }
            });
            ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
            TestServer.waitFor(() -> reloaded[0]);
        }
    }
}
