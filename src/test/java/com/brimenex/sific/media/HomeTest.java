/*
 * Tests MainActivity's home tab and its banner widget under Robolectric. openHome signs in, builds
 * the activity, picks HomeFragment out of the fragment manager and waits until the home
 * RecyclerView has items. row and layoutTall lay the list out 20000 px tall so every section is
 * bound as a child and can be searched by text through TabsTest.texts. startedServices drains
 * recorded service starts, and opened clicks a view and describes the activity it launched. The
 * controller field lets tearDown destroy whichever MainActivity a test built.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.version.service.VersionService;
import com.brimenex.sific.common.widget.Banner;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.fragments.HomeFragment;

import java.time.Duration;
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
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null in the banner test, which builds a plain Activity, so tearDown skips it
     * there.
     */
    private ActivityController<MainActivity> controller;
    private HomeFragment home;
    private RecyclerView list;

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the activity's teardown callbacks run
        // before the next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private MainActivity openHome() {
        TestServer.signIn("13800000001", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // If several HomeFragments exist, the last one wins. If there are none, home stays null
        // and the getView call below throws.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        list = home.getView().findViewById(R.id.home_recycler);
        // Home data arrives from TestServer asynchronously, so the test waits for at least one
        // adapter item.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return controller.get();
    }

    private View row(String text) {
        // The list is laid out again before every search, so rows a phone-height list would not
        // bind are present. Only direct children are searched, and the first row containing the
        // text is returned.
        layoutTall();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TabsTest.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private void layoutTall() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) names.add(intent.getComponent().getClassName());
        return names;
    }

    private String opened(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The leading ".ui.activists." is stripped from the short class name and the extras
        // Bundle's text is appended, giving for example "LiveActivityBundle[{LIVE_ID=1}]".
        return intent.getComponent().getShortClassName().replace(".ui.activists.", "") + intent.getExtras();
    }

    @Test
    public void homeShowsTheSectionsOfTheFirstPageAndPromptsTheNewerVersionOnce() {
        openHome();
        layoutTall();
        List<String> shown = TabsTest.texts(list);
        assertTrue(shown.containsAll(Arrays.asList("大会", "全国医院感染控制学术年会", "培训", "医院感染防控基础",
                "直播", "手卫生规范直播", "讲师：刘洋", "128")));
        ViewPager banner = list.getChildAt(0).findViewById(R.id.banner);
        assertEquals(5, banner.getAdapter().getCount());
        // The first load starts VersionService.
        assertTrue(startedServices().contains(VersionService.class.getName()));

        // A one-element array lets the anonymous observer set a flag the test can read afterwards.
        boolean[] reloaded = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        ((SwipeRefreshLayout.OnRefreshListener) home).onRefresh();
        TestServer.waitFor(() -> reloaded[0]);
        layoutTall();
        assertTrue(TabsTest.texts(list).contains("手卫生规范直播"));
        // The earlier drain emptied the record, so an empty result here shows the refresh did not
        // start the version check again. That is the "once" in the test name.
        assertFalse(startedServices().contains(VersionService.class.getName()));
    }

    @Test
    public void theBannerTurnsOnlyWhileItIsOnScreen() {
        TestServer.get();
        // A bare Activity hosts the banner layout, so the timer is tested apart from the home
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        View item = LayoutInflater.from(host).inflate(R.layout.item_home_banner, content, false);
        content.addView(item);
        Banner banner = item.findViewById(R.id.home_banner);
        ViewPager pager = banner.findViewById(R.id.banner);
        banner.setInterval(1000).setImageUrls(Arrays.asList("a.png", "b.png"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // With a 1000 ms interval, 1500 ms allows exactly one turn, which lands on item 2.
        assertEquals(2, pager.getCurrentItem());
        content.removeView(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds pass while the banner is detached, and the page must not move.
        assertEquals(2, pager.getCurrentItem());
        content.addView(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Once the banner is attached again, turning resumes within one interval.
        assertNotEquals(2, pager.getCurrentItem());
        // an empty list leaves no indicators behind
        banner.setImageUrls(new ArrayList<String>());
        assertEquals(0, ((ViewGroup) banner.findViewById(R.id.circleIndicator)).getChildCount());
    }

    @Test
    public void bannersCardsAndMoreOpenTheirTargetsAndTheAvatarOpensTheDrawer() {
        MainActivity main = openHome();
        ViewPager banner = (ViewPager) list.getChildAt(0).findViewById(R.id.banner);
        Set<String> fromBanner = new HashSet<>();
        // Each banner page is clicked in turn. The set collapses pages that open the same target,
        // leaving three distinct destinations.
        for (int i = 0; i < banner.getChildCount(); i++) fromBanner.add(opened(banner.getChildAt(i)));
        assertEquals(new HashSet<>(Arrays.asList("ConventionInfoActivityBundle[{CONVENTION_ID=1}]",
                "LiveActivityBundle[{LIVE_ID=1}]", "PlayerActivityBundle[{TRAINING_ID=101, TYPE=2}]")), fromBanner);

        assertEquals("ConventionInfoActivityBundle[{CONVENTION_ID=2}]", opened(row("多重耐药菌防控专题研讨会")));
        assertEquals("PlayerActivityBundle[{TRAINING_ID=103, TYPE=2}]", opened(row("消毒与灭菌实务")));
        assertEquals("LiveActivityBundle[{LIVE_ID=3}]", opened(row("抗菌药物合理使用（付费）")));

        ViewPager tabs = main.findViewById(R.id.main_viewpager);
        View[] more = {row("大会").findViewById(R.id.item_home_type_more),
                row("培训").findViewById(R.id.item_home_type_more), row("直播").findViewById(R.id.item_home_type_more)};
        // Tapping "more" on the 大会, 培训 and 直播 sections must switch the main ViewPager to pages 1,
        // 4 and 3 respectively.
        int[] pages = {1, 4, 3};
        for (int i = 0; i < more.length; i++) {
            more[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], tabs.getCurrentItem());
        }

        // The test returns to the home page first, because the avatar being tapped is in
        // HomeFragment's toolbar.
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        home.getView().findViewById(R.id.toolbar_pic_head).performClick();
        DrawerLayout drawer = main.findViewById(R.id.home_drawer);
        // The drawer animates through a scroller, so the loop advances the clock 20 ms at a time
        // and calls computeScroll. It stops when the drawer is open or after 40 frames (800 ms),
        // and the assertion below then fails if the drawer never opened.
        for (int frame = 0; frame < 40 && !drawer.isDrawerOpen(Gravity.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
