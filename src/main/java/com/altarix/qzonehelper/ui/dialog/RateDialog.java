/*
 * Asks the user to rate the app with two buttons. The good button opens the store page for this
 * app's own package and records an analytics event; any other click opens the feedback screen. In
 * both cases a preference flag is saved and the dialog closes.
 */
package com.altarix.qzonehelper.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.SharedPreferencesConstant;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.ui.activity.FeedBackActivity;
import com.altarix.qzonehelper.utils.ActivityUtils;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 好评对话框：好评去应用市场，吐槽去意见反馈
 */
public class RateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * mActivity is used only to open the store page; mContext serves the preference write, the
     * analytics event and the jump to feedback.
     */
    private Activity mActivity;

    public RateDialog(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        setTitle(R.string.rate_title);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.btn_good).setOnClickListener(this);
        findViewById(R.id.btn_bad).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_good) {
            ActivityUtils.jumpToMarket(mActivity, mActivity.getPackageName());
            UmengUtils.onEvent(mContext, EventEnum.ClickSendGood);
        } else {
            // This branch handles btn_bad and any other view routed to this listener; jump adds
            // NEW_TASK when mContext is not an Activity.
            ActivityUtils.jump(mContext, new Intent(mContext, FeedBackActivity.class));
        }
        // 点过任一按钮后不再弹出
        Map<String, Object> map = new HashMap<>();
        map.put(SharedPreferencesConstant.HAVE_CLICK_RATE_DIALOG, true);
        // The flag is stored as a boolean, because save chooses putBoolean for Boolean values.
        SharedPreferencesUtils.save(mContext, map);
        dismiss();
    }
}
