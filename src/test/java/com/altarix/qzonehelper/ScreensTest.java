/*
 * Robolectric tests that tap through several screens and check what each tap produces: intents
 * from the shadow activity, dialogs from ShadowDialog, toasts, and saved preferences. openArtSign
 * stores a launch count before building the art sign screen, because whether the rate dialog shows
 * depends on that count. Each getNextStartedActivity call pops one intent from the shadow queue,
 * so it reads the intent started by the click just before it. Toasts that may come later are
 * awaited with TestUtils.waitForToast.
 */
package com.altarix.qzonehelper;

import static com.altarix.qzonehelper.TestUtils.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.qzonehelper.ui.activity.ArtSignActivity;
import com.altarix.qzonehelper.ui.activity.CategoryActivity;
import com.altarix.qzonehelper.ui.activity.FeedBackActivity;
import com.altarix.qzonehelper.ui.activity.MainActivity;
import com.altarix.qzonehelper.ui.activity.PayTestActivity;
import com.altarix.qzonehelper.ui.activity.PersonalSignActivity;
import com.altarix.qzonehelper.ui.activity.PopupShareActivity;
import com.altarix.qzonehelper.ui.dialog.DebugDialog;
import com.altarix.qzonehelper.ui.dialog.RateDialog;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;
import com.altarix.qzonehelper.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The art sign screens, rate dialog, feedback, share sheet, pay test and the pro page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Pops the next intent the activity started and returns its data URI as text. If nothing was
     * started, or the intent has no data, this throws and the test fails.
     */
    private static String marketTarget(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    /**
     * The count is saved before the activity is built so the screen reads it while it is created.
     * setup runs create, start and resume, so any dialog shown on start already exists when this
     * returns.
     */
    private ArtSignActivity openArtSign(int launchTime) {
        SharedPreferencesUtils.saveInt(RuntimeEnvironment.getApplication(), "launch_time", launchTime);
        return Robolectric.buildActivity(ArtSignActivity.class).setup().get();
    }

    @Test
    public void artSignGridOpensMarketOrCategory() {
        ArtSignActivity activity = openArtSign(1);
        GridView grid = (GridView) activity.findViewById(R.id.gv_category);
        // The grid has one cell more than the category array. Position 0 opens a market page
        // (clicked below), so the categories start at position 1.
        assertEquals(activity.getResources().getStringArray(R.array.category).length + 1, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("伤感", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.iv)).getDrawable());

        // Passing a null view works only while the item listener uses just the position and id.
        grid.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.chenming.fonttypefacedemo", marketTarget(activity));
        // Position 2 starts CategoryActivity and passes that category's path and name as extras.
        grid.performItemClick(null, 2, 2);
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("aiqing/", category.getStringExtra("intent_category_url"));
        assertEquals("爱情", category.getStringExtra("intent_category_name"));
    }

    @Test
    public void artSignTitleParisePersonalAndMenu() {
        ArtSignActivity activity = openArtSign(1);
        // The title tap opens a DebugDialog whose content's first child is a TextView with one
        // fact per line. Each check includes the trailing newline, so a version such as 2.10 would
        // not match 2.1.
        activity.findViewById(R.id.tv_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DebugDialog);
        String info = ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        assertTrue(info, info.contains("AppName:空间签名助手\n"));
        assertTrue(info, info.contains("PackageName:com.altarix.qzonehelper\n"));
        assertTrue(info, info.contains("PackageVersionName:2.1\n"));
        assertTrue(info, info.contains("UMENG_APPKEY:YOUR_UMENG_APPKEY\n"));
        assertTrue(info, info.contains("debug:false\n"));

        // Only the prefix and the trailing key of the group link are checked, because the middle
        // is not fixed here.
        activity.findViewById(R.id.ll_parise).performClick();
        String group = marketTarget(activity);
        assertTrue(group, group.startsWith("mqqopensdkapi://bizAgent/qm/qr?") && group.endsWith("YOUR_QQ_GROUP_KEY"));

        activity.findViewById(R.id.ll_personality_sign).performClick();
        assertEquals(PersonalSignActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // RoboMenu supplies a menu without a real toolbar, so onCreateOptionsMenu can be called
        // directly to check that it inflates action_settings with its title.
        assertNotNull(activity.getActionBar());
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
    }

    @Test
    public void rateDialogShowsFromSecondLaunchUntilClicked() {
        openArtSign(1);
        // A launch count of 1 shows no dialog. Robolectric resets shadow state between tests, so
        // null here means this launch created none.
        assertNull(ShadowDialog.getLatestDialog());
        ArtSignActivity activity = openArtSign(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_good).performClick();
        assertEquals("market://details?id=com.altarix.qzonehelper", marketTarget(activity));
        // Tapping good saves this flag in the same preferences that openArtSign writes. The flag
        // is what keeps the later launch from showing the dialog.
        assertTrue(SharedPreferencesUtils.getBoolean(activity, "have_click_rate_dialog"));
        assertFalse(dialog.isShowing());

        // Without the reset, the dismissed dialog from the second launch would still be returned
        // as the latest, and the null check would fail for the wrong reason.
        ShadowDialog.reset();
        openArtSign(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogBadOpensFeedback() {
        // A count of 3 also shows the dialog, so the dialog appears from the second launch on, not
        // only at exactly 2. Tapping bad sets the same flag as good but opens feedback instead.
        ArtSignActivity activity = openArtSign(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bad).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.getBoolean(activity, "have_click_rate_dialog"));
    }

    @Test
    public void personalSignPreviewsTypedTextInEveryTemplate() {
        // The text is set before any template view is built, so each getView call reads the
        // current contents of the EditText.
        PersonalSignActivity activity = Robolectric.buildActivity(PersonalSignActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.sign_et)).setText("张三丰");
        GridView grid = (GridView) activity.findViewById(R.id.font_sign_gridview);
        // Cell 0 is only an image. Cells 1 and 2 each draw the typed text over a rounded image.
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertNotNull(((ImageView) first.findViewById(R.id.template_img)).getDrawable());
        for (int i = 1; i < 3; i++) {
            View template = grid.getAdapter().getView(i, null, grid);
            assertEquals("张三丰", ((TextView) template.findViewById(R.id.template_content_tv)).getText().toString());
            assertNotNull(((ImageView) template.findViewById(R.id.round_corner_imagview)).getDrawable());
        }

        // On this screen the praise row opens a RateDialog instead of a link. The personal sign
        // row finishes the screen, because this is the personal sign screen itself.
        activity.findViewById(R.id.ll_parise).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        activity.findViewById(R.id.ll_personality_sign).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackNeedsAReasonThenIsSent() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting with nothing checked is refused, and the no_select_rate toast is shown.
        activity.findViewById(R.id.btn_submit).performClick();
        waitForToast(activity.getString(R.string.no_select_rate));

        ListView reasons = (ListView) activity.findViewById(R.id.lv_content);
        assertEquals(6, reasons.getAdapter().getCount());
        // Clicks toggle rows: 0 and 2 are checked, and 5 is checked then unchecked. So 0 and 2
        // stay checked, and their indices joined in order give 02.
        reasons.performItemClick(null, 0, 0);
        reasons.performItemClick(null, 2, 2);
        reasons.performItemClick(null, 5, 5);
        reasons.performItemClick(null, 5, 5);
        assertEquals("02", activity.getCheckResult());
        // getView with a null convertView builds a fresh row, so its checked state comes from the
        // adapter's own data and not from the ListView.
        assertTrue(((CheckedTextView) reasons.getAdapter().getView(2, null, reasons)).isChecked());
        assertFalse(((CheckedTextView) reasons.getAdapter().getView(1, null, reasons)).isChecked());
        activity.findViewById(R.id.btn_submit).performClick();
        waitForToast(activity.getString(R.string.rate_send_success));

        // The left title icon closes the feedback screen.
        activity.findViewById(R.id.iv_title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSheetHandsTheSignToTheChosenApp() {
        // The four extras carry the share title, summary, link and image; the screen reads them
        // when it is created.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupShareActivity.class)
                .putExtra("intent_title", "伤感")
                .putExtra("intent_summary", "你在，我就在")
                .putExtra("intent_target_url", "http://example.com/app")
                .putExtra("intent_image_url", "http://m.qzone.cc/avatar/1.png");
        PopupShareActivity activity = Robolectric.buildActivity(PopupShareActivity.class, intent).setup().get();
        // The chosen row sends ACTION_SEND limited to one app's package. The subject is the title,
        // the text is the summary, a newline and the link, and the sheet then closes.
        activity.findViewById(R.id.ll_qq).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getPackage());
        assertEquals("伤感", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("你在，我就在\nhttp://example.com/app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());

        // A new instance is built from the same intent because the first one has already finished.
        // Cancel closes it without starting anything.
        activity = Robolectric.buildActivity(PopupShareActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void payTestOpensPayScreenAndShowsItsUnpaidResult() {
        PayTestActivity activity = Robolectric.buildActivity(PayTestActivity.class).setup().get();
        // Robolectric records the request but does not launch it, so the pay activity is built
        // below from the same intent.
        activity.findViewById(R.id.tv_test2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WXPayEntryActivity.class.getName(), request.intent.getComponent().getClassName());

        // WXPayEntryActivity sets RESULT_OK with pay_result fail and finishes in onCreate.
        // receiveResult passes that code and data back to PayTestActivity, which shows the value
        // as a toast.
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, request.intent).setup().get();
        assertTrue(pay.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressDialogShowsItsMessageAndDismisses() {
        ActivityController<PayTestActivity> screen = Robolectric.buildActivity(PayTestActivity.class).setup();
        PayTestActivity activity = screen.get();
        // The helper takes a string resource for the message, here the app name.
        DialogUtils.showProgressDialog(activity, R.string.app_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals("空间签名助手", shadowOf((ProgressDialog) dialog).getMessage().toString());
        // dismissProgressDialog takes no activity, so the helper keeps the current dialog itself.
        DialogUtils.dismissProgressDialog();
        assertFalse(dialog.isShowing());

        // left showing by a screen that is gone, then asked for by the next screen
        DialogUtils.showProgressDialog(activity, R.string.app_name);
        screen.pause().stop().destroy();
        PayTestActivity next = Robolectric.buildActivity(PayTestActivity.class).setup().get();
        DialogUtils.showProgressDialog(next, R.string.app_name);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's context is a wrapper around the activity it was created for. Unwrapping it
        // shows that the new screen received a dialog of its own.
        assertEquals(next, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        DialogUtils.dismissProgressDialog();
    }

    @Test
    public void proPageOpensItsMarketPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pro image on the main screen opens a market page for its own package id.
        main.findViewById(R.id.iv_art_sign_pro).performClick();
        assertEquals("market://details?id=com.example.fonttypefacedemo", marketTarget(main));
    }
}
