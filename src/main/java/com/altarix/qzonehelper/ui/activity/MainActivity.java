/*
 * Main screen: a text box for a talk, a tab strip over a pager of categories, and an ad banner
 * that is shown on every tab except the second. Pressing the publish icon, or receiving a new
 * intent whose publish flag is true, runs publish. publish checks login first, then trims the text
 * and hands it with the login cookie to PublishTalkTask. onClipboardSet is the SignFragment
 * listener callback, and it copies the clipboard text into the box.
 */
package com.altarix.qzonehelper.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.app.BaseApplication;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.task.PublishTalkTask;
import com.altarix.qzonehelper.ui.adapter.CategoryAdapter;
import com.altarix.qzonehelper.ui.fragment.SignFragment;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.UmengUtils;
import com.altarix.qzonehelper.utils.UserUtils;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements SignFragment.OnSignFragmentInteractionListener{
    private EditText mContentView;
    private ViewPager mPager;
    private RelativeLayout mAdLayout;

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        View publishView = findViewById(R.id.iv_publish);
        mContentView = (EditText) findViewById(R.id.et_content);
        mPager = (ViewPager) findViewById(R.id.vp_content);
        mAdLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        setOnClickListener(publishView);
    }

    @Override
    protected void attachData() {
        // Uses the typeface held on the application object; SplashActivity stores it there before
        // it starts MainActivity.
        mContentView.setTypeface(((BaseApplication) getApplication()).typeface);
        mPager.setAdapter(new CategoryAdapter(mActivity, getSupportFragmentManager()));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(mPager);
        // Page index 1 hides the ad layout and any other index shows it, so moving from tab 1 to
        // tab 0 makes the banner visible again.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    mAdLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        AdView adView = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
        // 设置监听器;
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
            }
            @Override
            public void onAdShow(JSONObject info) {
            }
            // The ad layout is made visible as soon as the ad is ready, whatever page is selected
            // at that moment; the other callbacks leave visibility unchanged.
            @Override
            public void onAdReady(AdView adView) {
                mAdLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailed(String reason) {
            }
            @Override
            public void onAdClick(JSONObject info) {
            }
        });
        mAdLayout.addView(adView);
    }

    @Override
    public void refreshData() {
        UmengUtils.onResume(mContext);
    }

    @Override
    public void dismissData() {
        UmengUtils.onPause(mContext);
    }

    @Override
    public void onClick(View v) {
        // Only the publish icon is handled here; clicks on any other id go to the base class
        // handler.
        switch (v.getId()) {
            case R.id.iv_publish:
                publish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onClipboardSet() {
        // Replaces whatever is in the box with the current clipboard text.
        ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        mContentView.setText(cbm.getText());
    }

    /**
     * Login is checked before content, so a logged-out user gets a message and LoginActivity even
     * if text was typed. Whitespace-only input trims to empty, e.g. "  " becomes "", and shows the
     * prompt instead of starting the task.
     */
    private void publish() {
        if (UserUtils.isLogin(mContext)) {
            String content = mContentView.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                new PublishTalkTask(mContext, UserUtils.getLoginCookie(mContext), content).execute();
            } else {
                DialogUtils.showMessage(mContext, "亲，选择要发布的说说哦(^_^)");
            }
        } else {
            DialogUtils.showMessage(mContext, "亲，要先登录哦(^_^)");
            startActivity(mContext, LoginActivity.class);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent; without it the flag would be read from
        // the intent that first created the activity.
        setIntent(intent);
        // A missing extra counts as false, so only intents that set the flag trigger a publish.
        boolean isPublishTalk = getIntent().getBooleanExtra(AppConstant.IntentPublishTalk, false);
        if (isPublishTalk) {
            publish();
        }
    }
}
