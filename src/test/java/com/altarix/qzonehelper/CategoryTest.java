/*
 * Exercises CategoryActivity against a local SiteServer acting as the HTTP proxy, so requests for
 * the real site get canned pages. setUp opens one category and waits for a full first page. The
 * tests then switch rank tabs, render and send a row, and check that GetSourceTask reports a body
 * cut off mid-chunk as a failure. tearDown stops the server after each test.
 */
package com.altarix.qzonehelper;

import static com.altarix.qzonehelper.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.qzonehelper.model.Sign;
import com.altarix.qzonehelper.task.GetSourceTask;
import com.altarix.qzonehelper.ui.activity.CategoryActivity;
import com.altarix.qzonehelper.ui.activity.PopupShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import site.SiteServer;

/**
 * CategoryActivity's rank tabs and the SignAdapterOld rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private SiteServer mSite;
    private CategoryActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server with the default data, so server state does not carry over
        // between tests.
        mSite = new SiteServer(SiteServer.DEFAULT_DATA);
        mSite.useAsProxy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("intent_category_url", "shanggan/")
                .putExtra("intent_category_name", "伤感");
        mActivity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        mList = (ListView) mActivity.findViewById(R.id.lv_sign);
        // Loading runs in the background, so setUp polls until the list holds exactly PAGE_SIZE
        // rows before any test starts.
        waitFor(() -> mList.getAdapter().getCount() == SiteServer.PAGE_SIZE);
    }

    @After
    public void tearDown() {
        mSite.stop();
    }

    /**
     * The adapter's items are Sign objects, so this reads the top row's data rather than its view.
     */
    private Sign first() {
        return (Sign) mList.getAdapter().getItem(0);
    }

    @Test
    public void rankTabLoadsThatRankAndMovesSelectBar() throws Exception {
        assertEquals("伤感", ((TextView) mActivity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("回忆是一座桥，却是通往寂寞的牢", first().getContent());

        mActivity.findViewById(R.id.tv_hot).performClick();
        // The hot tab loads a different ranking, which shows as a different first entry, and it is
        // still one full page.
        waitFor(() -> "眼泪不是答案，拥抱才是".equals(first().getContent()));
        assertEquals(SiteServer.PAGE_SIZE, mList.getAdapter().getCount());
        // Advances the main looper by 300 ms so that the select bar finishes moving before its
        // position is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View bar = mActivity.findViewById(R.id.v_select);
        // A translation of twice the bar's width puts the bar under the third tab slot; 1 pixel of
        // slack absorbs float rounding.
        assertEquals(2 * bar.getLayoutParams().width, bar.getTranslationX(), 1f);

        mActivity.findViewById(R.id.tv_new).performClick();
        waitFor(() -> "给时间一点时间".equals(first().getContent()));

        // BaseActivity.onClick handles the back icon by finishing the activity.
        mActivity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void rowKeepsItsRenderingAndSendsIt() throws Exception {
        // Passing null as convertView forces a freshly built row.
        View row = mList.getAdapter().getView(0, null, mList);
        assertEquals("45", ((TextView) row.findViewById(R.id.tv_favourite)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        // btn_ft sets content type 1 only on the tapped row's Sign; the second row stays at 0.
        row.findViewById(R.id.btn_ft).performClick();
        assertEquals(1, first().getContentType());
        assertEquals(0, ((Sign) mList.getAdapter().getItem(1)).getContentType());

        // Binding again with the old view as convertView shows that the row now renders the
        // converted text.
        row = mList.getAdapter().getView(0, row, mList);
        assertEquals("回憶是一座橋，卻是通往寂寞的牢", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // The send button starts PopupShareActivity with the category name as the title, the
        // displayed form of the text as the summary, the sign's image, and an http link.
        row.findViewById(R.id.iv_send).performClick();
        Intent share = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(PopupShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("伤感", share.getStringExtra("intent_title"));
        assertEquals("回憶是一座橋，卻是通往寂寞的牢", share.getStringExtra("intent_summary"));
        assertEquals(first().getImage(), share.getStringExtra("intent_image_url"));
        assertTrue(share.getStringExtra("intent_target_url").startsWith("http"));
    }

    @Test
    public void bodyCutOffMidwayIsAFailure() throws Exception {
        // Port 0 picks a free port on loopback, and a backlog of 1 is enough for the single
        // connection the task makes.
        ServerSocket cutter = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Reads the request once, answers 200 with chunked encoding and a single 6-byte chunk,
            // then closes without the final zero-length chunk, so the body ends early.
            try (Socket socket = cutter.accept()) {
                socket.getInputStream().read(new byte[4096]);
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\n<html>\r\n"
                        .getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
        // Points the HTTP proxy port at this socket, so the task's request reaches it instead of
        // SiteServer.
        System.setProperty("http.proxyPort", String.valueOf(cutter.getLocalPort()));
        final String[] outcome = new String[1];
        new GetSourceTask(mActivity, new GetSourceTask.NetListener() {
            public void loadingStart(String path) {
            }

            public void loadingProgress(String path, int size, int total) {
            }

            public void loadingSuccess(String path, String info) {
                outcome[0] = "success: " + info;
            }

            public void loadingFailed(String path, int flag) {
                outcome[0] = "failed " + flag;
            }
        }, GetSourceTask.LoadEnum.GET, "http://m.qzone.cc/qianming/shanggan/remen/list_1.html", "").execute();
        // The outcome array is written from the task's callback, so the test polls until it is
        // set.
        waitFor(() -> outcome[0] != null);
        cutter.close();
        // The cut-off body must end in loadingFailed with flag -1, not in loadingSuccess with the
        // partial page.
        assertEquals("failed -1", outcome[0]);
    }
}
