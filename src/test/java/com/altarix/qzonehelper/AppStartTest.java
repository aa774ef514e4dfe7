/*
 * Checks the launch path under Robolectric. The splash screen must hand off to MainActivity and
 * finish. The application must have loaded its typeface and recorded the version and launch count
 * in preferences. MainActivity's pager must show the category tabs.
 */
package com.altarix.qzonehelper;

import static com.altarix.qzonehelper.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.altarix.qzonehelper.app.BaseApplication;
import com.altarix.qzonehelper.ui.activity.MainActivity;
import com.altarix.qzonehelper.ui.activity.SplashActivity;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLoadsFontAndOpensMainWithCategoryTabs() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The hand-off is not immediate, so the test polls until an intent appears and keeps it in
        // a one-element array that the lambda can write.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());

        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.typeface);
        assertEquals("2.1", SharedPreferencesUtils.getString(app, "app_version"));
        // After one launch the counter only has to be at least 1.
        assertTrue(SharedPreferencesUtils.getInt(app, "launch_time") >= 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        String[] categories = main.getResources().getStringArray(R.array.category);
        // The pager holds one page more than the category array, and the first three titles fix
        // the tab order.
        assertEquals(categories.length + 1, pager.getAdapter().getCount());
        assertEquals("伤感", pager.getAdapter().getPageTitle(0));
        assertEquals("专业签名", pager.getAdapter().getPageTitle(1));
        assertEquals("爱情", pager.getAdapter().getPageTitle(2));
    }
}
