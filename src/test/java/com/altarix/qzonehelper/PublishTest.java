/*
 * Tests publishing from MainActivity, with SiteServer as the proxy recording each posted talk as a
 * pair of cookie and text. The cases are: signing in first when logged out, refusing blank text, a
 * post the server refuses, and a sign-in page that leaves no cookie.
 */
package com.altarix.qzonehelper;

import static com.altarix.qzonehelper.TestUtils.waitFor;
import static com.altarix.qzonehelper.TestUtils.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.altarix.qzonehelper.ui.activity.LoginActivity;
import com.altarix.qzonehelper.ui.activity.MainActivity;
import com.altarix.qzonehelper.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import site.SiteServer;

/**
 * Publishing a talk from MainActivity, and the sign-in that it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Used both as the URL for the cookies and as the URL passed to onPageFinished, so
     * LoginActivity's CookieManager lookup finds the cookies set here.
     */
    private static final String PAGE = "http://m.qzone.com/";

    private SiteServer mSite;
    /**
     * The controller is kept so that a later intent can be delivered to the same MainActivity
     * through newIntent.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mSite = new SiteServer(SiteServer.DEFAULT_DATA);
        mSite.useAsProxy();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
    }

    @After
    public void tearDown() {
        mSite.stop();
    }

    private void publish(String text) {
        ((EditText) mMain.findViewById(R.id.et_content)).setText(text);
        mMain.findViewById(R.id.iv_publish).performClick();
    }

    /** Plays the sign-in service: the page finishes, having left (or not) a cookie. */
    private LoginActivity finishSignInPage(String... cookies) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (String cookie : cookies) {
            CookieManager.getInstance().setCookie(PAGE, cookie);
        }
        WebView webView = (WebView) login.findViewById(R.id.wv_login);
        // No real page loads, so the client's onPageFinished is called directly for PAGE, after
        // the cookies are in place.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        return login;
    }

    @Test
    public void signedOutPublishSignsInThenPostsTheTalk() throws Exception {
        // When logged out, publishing shows the sign-in prompt and opens LoginActivity without
        // posting anything.
        publish("今天天气很好");
        waitForToast("亲，要先登录哦(^_^)");
        Intent login = shadowOf(mMain).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(mSite.getTalks().isEmpty());

        // The skey cookie is what marks sign-in as finished; the uin cookie travels in the same
        // cookie string.
        LoginActivity page = finishSignInPage("uin=o123", "skey=@abc");
        assertTrue(page.isFinishing());
        assertTrue(UserUtils.getLoginCookie(mMain).contains("skey=@abc"));
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Delivering the return intent makes MainActivity publish the text still in its edit box,
        // using the stored cookie.
        mController.newIntent(back);
        waitFor(() -> mSite.getTalks().size() == 1);
        // Each recorded talk is a pair: index 0 holds the Cookie header and index 1 holds the
        // text.
        assertEquals("今天天气很好", mSite.getTalks().get(0)[1]);
        assertTrue(mSite.getTalks().get(0)[0].contains("skey=@abc"));
        waitForToast("说说发表成功(^_^)");
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        UserUtils.login(mMain, "skey=@abc");
        // Text made only of whitespace counts as blank, so no login screen opens and no request is
        // sent.
        publish("   ");
        waitForToast("亲，选择要发布的说说哦(^_^)");
        assertNull(shadowOf(mMain).getNextStartedActivity());
        assertTrue(mSite.getTalks().isEmpty());
    }

    @Test
    public void refusedPostShowsFailure() throws Exception {
        // A cookie without skey still counts as logged in locally, so the post goes out; the
        // server refuses it and PublishTalkTask shows the failure message.
        UserUtils.login(mMain, "uin=o123");
        publish("被拒绝的说说");
        waitForToast("说说发表失败，请稍后再试");
        assertTrue(mSite.getTalks().isEmpty());
    }

    @Test
    public void pageWithoutCookieChangesNothing() throws Exception {
        // With no cookies at all, the page stays open and nothing is stored.
        LoginActivity page = finishSignInPage();
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(UserUtils.isLogin(page));
    }
}
