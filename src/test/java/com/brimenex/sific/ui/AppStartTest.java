/*
 * Robolectric tests of app start-up. The splash screen leads to the guide on a first run and to
 * the main screen once the guide has been seen. On the main screen, each of the five bottom
 * navigation items moves the pager and attaches its matching fragment. The splash check advances
 * the main looper past the splash delay before it reads the next started activity from the
 * application shadow. Building the guide activity between the two splash runs is what makes the
 * second run go to the main screen.
 */
package com.brimenex.sific.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brimenex.sific.R;
import com.brimenex.sific.TestServer;
import com.brimenex.sific.common.support.AccountSession;
import com.brimenex.sific.ui.activists.GuidePageActivity;
import com.brimenex.sific.ui.activists.MainActivity;
import com.brimenex.sific.ui.activists.SplashActivity;
import com.brimenex.sific.ui.fragments.ConventionFragment;
import com.brimenex.sific.ui.fragments.HomeFragment;
import com.brimenex.sific.ui.fragments.LiveFragment;
import com.brimenex.sific.ui.fragments.TrainingFragment;
import com.brimenex.sific.ui.fragments.VipFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String startedAfterSplash() {
        // The controller is discarded; only the activity that the splash starts is checked.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing two seconds of main looper time lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Read from the application's shadow, which records starts from the splash activity as
        // well.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheGuideOnAFirstRunAndMainOnceTheGuideWasSeen() {
        // Clears the seen flag so the first splash run is treated as a first run.
        AccountSession.setGuidePage(false);
        assertEquals(GuidePageActivity.class.getName(), startedAfterSplash());
        // Only building the guide, without tapping through it, is enough for the next splash run
        // to go to the main screen.
        Robolectric.buildActivity(GuidePageActivity.class).setup();
        assertEquals(MainActivity.class.getName(), startedAfterSplash());
    }

    @Test
    public void bottomNavigationSwitchesTheFiveTabs() {
        TestServer.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        int[] items = {R.id.navigation_convention, R.id.navigation_vip, R.id.navigation_live,
                R.id.navigation_training, R.id.navigation_home};
        // Page index for each item in order. Home is page 0 and comes last, which checks that the
        // pager moves back to the start.
        int[] pages = {1, 2, 3, 4, 0};
        Class<?>[] fragments = {ConventionFragment.class, VipFragment.class, LiveFragment.class,
                TrainingFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Idling lets the pager change and the fragment attach finish before they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(hasFragment(main, fragments[i]));
            assertEquals(items[i], navigation.getSelectedItemId());
        }
    }

    /**
     * True when any fragment attached to the support manager is of this type, which includes
     * fragments still attached from tabs visited earlier.
     */
    private static boolean hasFragment(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}
