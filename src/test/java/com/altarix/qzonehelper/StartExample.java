/*
 * Runs the app's launch path once and prints what it shows, with no assertions. It builds
 * SplashActivity and waits for the intent it starts. It then builds MainActivity from that intent
 * and prints the pager's tab titles and up to three signature rows. SiteServer answers the
 * signature requests through the proxy properties. It is stopped in finally, so the properties are
 * cleared even if a wait fails.
 */
package com.altarix.qzonehelper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.altarix.qzonehelper.app.BaseApplication;
import com.altarix.qzonehelper.ui.activity.MainActivity;
import com.altarix.qzonehelper.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.SiteServer;

import static com.altarix.qzonehelper.TestUtils.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity as Android would, lets the app run until MainActivity
 * shows, and prints what the screen shows. The signature site is the stand-in in stubs/site.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer(SiteServer.DEFAULT_DATA);
        site.useAsProxy();
        try {
            final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The lambda can only read effectively final locals, so a one-element array holds the
            // intent it captures.
            final Intent[] next = new Intent[1];
            // getNextStartedActivity pops the intent, so the first non-null result has to be kept;
            // a second call would return null.
            waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
            // The typeface check shows whether the application's typeface was set by the time the
            // splash started the next screen.
            System.out.println("SplashActivity loaded fonts/xjlFont.ttf: "
                    + (((BaseApplication) RuntimeEnvironment.getApplication()).typeface != null)
                    + ", opened " + next[0].getComponent().getShortClassName());

            // Robolectric does not start the next activity itself, so the main screen is built
            // from the captured intent.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
            StringBuilder tabs = new StringBuilder("Tabs:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                tabs.append(" [").append(pager.getAdapter().getPageTitle(i)).append(']');
            }
            System.out.println(tabs);

            final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_sign);
            waitFor(() -> list.getChildCount() > 0);
            System.out.println("First tab, " + list.getAdapter().getItemCount() + " rows; the first:");
            // Fewer rows may be laid out than the adapter holds, so the loop stops at whichever is
            // smaller.
            for (int i = 0; i < Math.min(3, list.getChildCount()); i++) {
                System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_sign)).getText());
            }
        } finally {
            site.stop();
        }
    }
}
