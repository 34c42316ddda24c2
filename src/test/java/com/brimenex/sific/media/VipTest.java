/*
 * Opens the VIP page of the main screen and checks its inner pager. The first page lists only VIP
 * lives, the training radio button switches to a list of only VIP trainings, and moving the pager
 * back checks the live radio button again, so the buttons and the pager stay in step both ways. It
 * reuses TabsTest's helpers for waiting on fragments, laying out lists, reading texts and tapping
 * rows. It also records which screen a tapped row starts, with which extras.
 */
package com.brimenex.sific.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.fragments.LiveListFragment;
import com.brimenex.sific.ui.fragments.TrainingListFragment;
import com.brimenex.sific.ui.fragments.VipFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in the test and torn down after it, so the activity is destroyed even when an assertion
     * fails.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void vipTabShowsOnlyVipLivesAndTrainingsByRadioOrSwipe() {
        TestServer.signIn("13800000001", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        VipFragment vip = TabsTest.await(main.getSupportFragmentManager(), VipFragment.class, -1);
        ViewPager pages = vip.getView().findViewById(R.id.vip_viewpager);

        LiveListFragment lives = TabsTest.await(vip.getChildFragmentManager(), LiveListFragment.class, 0);
        TestServer.waitFor(() -> TabsTest.texts(TabsTest.list(lives)).contains("感染防控直播系列（VIP）"));
        View row = TabsTest.list(lives).getChildAt(0);
        // The first row is the VIP live item, and its control view is hidden in this list.
        assertEquals(View.GONE, row.findViewById(R.id.item_live_control).getVisibility());
        // A VIP live row opens the player with the training id and its own TYPE value, not the
        // live screen.
        assertEquals("PlayerActivityBundle[{TRAINING_ID=201, TYPE=-65521}]",
                TabsTest.open(app, TabsTest.list(lives), "感染防控直播系列（VIP）"));

        ((RadioButton) vip.getView().findViewById(R.id.vip_training)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the training radio button moves the inner pager to page 1.
        assertEquals(1, pages.getCurrentItem());
        TrainingListFragment trainings = TabsTest.await(vip.getChildFragmentManager(), TrainingListFragment.class, 0);
        TestServer.waitFor(() -> TabsTest.texts(TabsTest.list(trainings)).contains("耐药菌检测技术（VIP）"));
        // The list excludes non-VIP trainings; the course seen in the main training tab is absent
        // here.
        assertFalse(TabsTest.texts(TabsTest.list(trainings)).contains("医院感染防控基础"));
        assertEquals("PlayerActivityBundle[{TRAINING_ID=102, TYPE=-65522}]",
                TabsTest.open(app, TabsTest.list(trainings), "耐药菌检测技术（VIP）"));

        pages.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the pager back to page 0 re-checks the live radio button.
        assertTrue(((RadioButton) vip.getView().findViewById(R.id.vip_Live)).isChecked());
    }
}
