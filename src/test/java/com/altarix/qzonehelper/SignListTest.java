/*
 * Robolectric tests of the signature list in MainActivity's first tab. The list is fed by a local
 * SiteServer, reached through the JVM http proxy properties that setUp sets and tearDown clears.
 * Each test builds MainActivity, then uses TestUtils.waitFor to run the main looper until the
 * background load fills the RecyclerView. pull calls the tab's refresh callback directly and waits
 * until the spinner stops and the row count matches. Two tests point the proxy elsewhere: at a
 * closed port to make a request fail, and at a small server returning hand-written HTML to test
 * the parser.
 */
package com.altarix.qzonehelper;

import static com.altarix.qzonehelper.TestUtils.waitFor;
import static com.altarix.qzonehelper.TestUtils.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.qzonehelper.ui.activity.MainActivity;
import com.altarix.qzonehelper.ui.adapter.SignAdapter;
import com.altarix.qzonehelper.ui.fragment.SignFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import site.SiteServer;

/**
 * The signature lists in MainActivity's tabs, read from the site stand-in, and their row actions.
 */
@RunWith(RobolectricTestRunner.class)
public class SignListTest {
    private SiteServer mSite;
    /**
     * mMain and mList are set only by openMain, so each test calls it before any helper below.
     */
    private MainActivity mMain;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        // DEFAULT_DATA is a relative path, so these tests must run with the project root as the
        // working directory.
        mSite = new SiteServer(SiteServer.DEFAULT_DATA);
        mSite.useAsProxy();
    }

    @After
    public void tearDown() {
        // stop also clears both proxy properties, including a port that a test replaced, so the
        // next test does not reach a dead address.
        mSite.stop();
    }

    private void openMain() {
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mList = (RecyclerView) mMain.findViewById(R.id.rv_sign);
    }

    /**
     * Takes the first SignFragment in the support fragment manager's list as the first tab. It
     * throws an AssertionError so a missing tab fails with a message instead of a
     * NullPointerException.
     */
    private SignFragment firstTab() {
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFragment) {
                return (SignFragment) fragment;
            }
        }
        throw new AssertionError("no signature tab");
    }

    /**
     * Calls onRefresh directly instead of simulating a swipe. It waits first for the spinner to
     * stop, then for the count. The child-count check makes sure rows are laid out, so rowText can
     * read them.
     */
    private void pull(SwipyRefreshLayoutDirection direction, final int expectedRows) throws Exception {
        SwipyRefreshLayout refresh = (SwipyRefreshLayout) mMain.findViewById(R.id.srl);
        firstTab().onRefresh(direction);
        waitFor(() -> !refresh.isRefreshing());
        waitFor(() -> mList.getAdapter().getItemCount() == expectedRows && mList.getChildCount() > 0);
    }

    /**
     * Reads a laid-out child, not an adapter position, so child 0 is the first entry only while
     * the list is at the top.
     */
    private String rowText(int row) {
        return ((TextView) mList.getChildAt(row).findViewById(R.id.tv_sign)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource the drawable came from, which tells which
     * icon state a row shows.
     */
    private static int iconOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstTabShowsPageOneAndPullsReloadOrAppend() throws Exception {
        openMain();
        waitFor(() -> mList.getChildCount() > 0);
        assertEquals(SiteServer.PAGE_SIZE, mList.getAdapter().getItemCount());
        assertEquals("回忆是一座桥，却是通往寂寞的牢", rowText(0));
        // The waiting label is hidden once the first page arrives.
        assertEquals(View.GONE, mMain.findViewById(R.id.tv_waiting).getVisibility());

        // Each bottom pull appends the next page: page 2 brings the list to 20 rows, and page 3
        // adds only 5, giving 25. So this category serves 25 entries.
        pull(SwipyRefreshLayoutDirection.BOTTOM, 20);
        pull(SwipyRefreshLayoutDirection.BOTTOM, 25);
        // page 4 is past the end: the list stays
        pull(SwipyRefreshLayoutDirection.BOTTOM, 25);
        // page 1 replaces what was there
        pull(SwipyRefreshLayoutDirection.TOP, 10);
        assertEquals("回忆是一座桥，却是通往寂寞的牢", rowText(0));
    }

    @Test
    public void clearedListScrollsWithoutItsOldRows() throws Exception {
        openMain();
        waitFor(() -> mList.getChildCount() > 0);
        ((SignAdapter) mList.getAdapter()).clear();
        mList.scrollBy(0, 2000);
        waitFor(() -> mList.getChildCount() == 0);
    }

    @Test
    public void failedRequestEndsSpinnerAndKeepsList() throws Exception {
        openMain();
        // The first load must finish before the server goes away, or the failure would hit the
        // initial request instead of the pull.
        waitFor(() -> mList.getAdapter().getItemCount() == 10);
        mSite.stop();
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening there,
        // so requests to it are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

        // Expecting 10 rows checks that the failed reload keeps the rows it had.
        pull(SwipyRefreshLayoutDirection.TOP, 10);
        assertFalse(((SwipyRefreshLayout) mMain.findViewById(R.id.srl)).isRefreshing());
    }

    @Test
    public void parserTakesDiv01AndKeepsRowsBeforeAMalformedEntry() throws Exception {
        String counts = "<div class=\"div02 member_comment\"><div class=\"l\"><a href=\"/u\"><img src=\"a.png\"></a></div>"
                + "<div class=\"r\"><ul><li><span class=\"number\"><em>1</em></span></li>"
                + "<li><span class=\"number\"><em>2</em></span></li>";
        String third = "<li><span class=\"number\"><em>3</em></span></li></ul></div></div>";
        // Box 1 has div03 text with a line break. Box 2 has only div01. Box 3 has two counts where
        // three are read. Box 4 is well formed but comes after the broken box. Only boxes 1 and 2
        // become rows, so the count is 2.
        final String html = "<html><body>"
                + "<div class=\"qqsignature_list_box\"><div class=\"div03\">上一行<br>下一行</div>" + counts + third + "</div>"
                + "<div class=\"qqsignature_list_box\"><div class=\"div01\">只有div01</div>" + counts + third + "</div>"
                + "<div class=\"qqsignature_list_box\"><div class=\"div03\">少一个数</div>" + counts + "</ul></div></div></div>"
                + "<div class=\"qqsignature_list_box\"><div class=\"div03\">坏的之后</div>" + counts + third + "</div>"
                + "</body></html>";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            openMain();
            waitFor(() -> mList.getChildCount() > 0);
            assertEquals(2, mList.getAdapter().getItemCount());
            // The line break from the br tag may appear as a newline in the row, so newlines are
            // removed before comparing.
            assertEquals("上一行下一行", rowText(0).replace("\n", ""));
            assertEquals("只有div01", rowText(1));
        } finally {
            // Stopping in finally frees the port even when an assertion fails. tearDown still
            // clears the proxy properties.
            server.stop(0);
        }
    }

    @Test
    public void rowRendersTraditionalAndSpecialPraisesAndCopies() throws Exception {
        openMain();
        waitFor(() -> mList.getChildCount() > 0);
        View row = mList.getChildAt(0);
        TextView sign = (TextView) row.findViewById(R.id.tv_sign);

        // Each script icon rewrites the row's text and marks itself selected while the others show
        // their normal icon. Simplified restores the text as it was loaded.
        row.findViewById(R.id.iv_traditional).performClick();
        assertEquals("回憶是一座橋，卻是通往寂寞的牢", sign.getText().toString());
        assertEquals(R.drawable.icon_traditional_select, iconOf(row, R.id.iv_traditional));
        assertEquals(R.drawable.icon_simplified_normal, iconOf(row, R.id.iv_simplified));
        row.findViewById(R.id.iv_special).performClick();
        assertEquals("囬忆昰一座桥，却昰通往寂嗼の牢", sign.getText().toString());
        row.findViewById(R.id.iv_simplified).performClick();
        assertEquals("回忆是一座桥，却是通往寂寞的牢", sign.getText().toString());

        TextView praise = (TextView) row.findViewById(R.id.tv_praise);
        praise.performClick();
        assertEquals("已赞", praise.getText().toString());

        // Traditional is selected again before copying, to show that copy takes the displayed
        // text. It goes to both the clipboard and the main screen's input field, and a toast
        // confirms it.
        row.findViewById(R.id.iv_traditional).performClick();
        row.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("回憶是一座橋，卻是通往寂寞的牢", clipboard.getText().toString());
        assertEquals("回憶是一座橋，卻是通往寂寞的牢", ((EditText) mMain.findViewById(R.id.et_content)).getText().toString());
        waitForToast("文字已经被复制到剪贴板");
    }
}
