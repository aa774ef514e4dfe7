/*
 * Bottom-anchored share sheet that takes a title, summary, target link and image link from its
 * intent and sends them to one chosen app by package name. getIntentData reads the four extras.
 * initContent docks the window at the bottom at full width and wires the three app buttons and
 * cancel. share builds an ACTION_SEND intent restricted to that package.
 */
package com.altarix.qzonehelper.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.IntentConstant;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.StringUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

public class PopupShareActivity extends BaseActivity {
    private String mSummary;
    private String mTitle;
    private String mTargetUrl;
    private String mImageUrl;

    @Override
    protected int setLayoutViewId() {
        return R.layout.popup_share;
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Each extra is null when the caller omits it; only the image link is checked before use.
        mTitle = intent.getStringExtra(IntentConstant.INTENT_TITLE);
        mSummary = intent.getStringExtra(IntentConstant.INTENT_SUMMARY);
        mTargetUrl = intent.getStringExtra(IntentConstant.INTENT_TARGET_URL);
        mImageUrl = intent.getStringExtra(IntentConstant.INTENT_IMAGE_URL);
    }

    @Override
    protected void initView() {
    }

    protected void initTitle() {

    }

    protected void initContent() {
        // Setting gravity and layout on the window makes the sheet span the width at the bottom,
        // with its height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View qqView = findViewById(R.id.ll_qq);
        View qqZoneView = findViewById(R.id.ll_qq_zone);
        View wechatView = findViewById(R.id.ll_wechat);
        View cancelView = findViewById(R.id.tv_cancel);
        setOnClickListener(qqView, qqZoneView, wechatView, cancelView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void attachData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_qq:
                share("com.tencent.mobileqq");
                break;
            case R.id.ll_qq_zone:
                share("com.qzone");
                break;
            case R.id.ll_wechat:
                share("com.tencent.mm");
                break;
        }
        // The base handler runs after every case, including cancel.
        super.onClick(v);
    }

    /**
     * 把标题、内容、链接和图片交给指定的应用发送
     */
    private void share(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type stays text/plain even when an image stream is attached below.
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        // The summary, a newline string and the target link are passed to StringUtils.getString to
        // form the body text.
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.getString(mSummary, "\n", mTargetUrl));
        // Uri.parse is only called with a non-null link, so the stream extra is absent when no
        // image was supplied.
        if (mImageUrl != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mImageUrl));
        }
        // finish runs only when startActivity succeeds. If no activity in that package handles the
        // intent, ActivityNotFoundException keeps the sheet open and shows a not-installed
        // message.
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            DialogUtils.showMessage(mContext, "没有安装该应用");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPause(mContext);
    }
}
