/*
 * Splash screen that counts launches, makes sure the shared typeface is loaded, then opens
 * MainActivity and closes itself. initData increments the saved launch count and creates the
 * intent. refreshData points that intent at MainActivity, then either starts GetTypefaceTask or,
 * if the application already holds a typeface, schedules AutoStart after one second.
 * onTypefaceCreate stores the loaded typeface on the application and schedules AutoStart itself.
 */
package com.altarix.qzonehelper.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.app.BaseApplication;
import com.altarix.qzonehelper.constant.SharedPreferencesConstant;
import com.altarix.qzonehelper.task.GetTypefaceTask;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */
public class SplashActivity extends BaseActivity implements GetTypefaceTask.OnTypefaceCreateListener {
    private static final String SignShowActivity = "SignShowActivity";
    private static final String ImitateActivity = "ImitateActivity";
    private String mTarget;
    private Intent mIntent;

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        int launchTimes = SharedPreferencesUtils.getInt(this, SharedPreferencesConstant.LAUNCH_TIME);
        // The pre-increment means the new value is saved, e.g. a stored 3 becomes 4.
        SharedPreferencesUtils.saveInt(mContext, SharedPreferencesConstant.LAUNCH_TIME, ++launchTimes);
        mIntent = new Intent();

    }

    @Override
    protected void attachData() {
        // The emptiness check comes first because a switch on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(mTarget)) {
            switch (mTarget) {
                case SignShowActivity:

                    break;
                case ImitateActivity:

                    break;
            }
        }
    }

    @Override
    protected void refreshData() {
        // The target is set before branching, so both paths below start the same MainActivity
        // intent.
        mIntent.setClass(mContext, MainActivity.class);
        BaseApplication application = (BaseApplication) getApplication();
        if (application.typeface == null) {
            GetTypefaceTask task = new GetTypefaceTask(mContext, this, "fonts/xjlFont.ttf");
            task.execute();
        } else {
            // Fixed 1000 ms wait when the typeface is already loaded.
            new Handler().postDelayed(new AutoStart(mIntent), 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onTypefaceCreate(Typeface typeface, long time) {
        BaseApplication application = (BaseApplication) getApplication();
        application.typeface = typeface;
        // The delay is time divided by 1000 with integer division, e.g. 2500 gives 2, and
        // postDelayed takes it as milliseconds.
        new Handler().postDelayed(new AutoStart(mIntent), time / 1000);
    }

    /**
     * 启动目标界面并关闭欢迎界面
     */
    private class AutoStart implements Runnable {
        private Intent intent;

        private AutoStart(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            startActivity(intent);
            // Finishing after starting the target removes the splash from the back stack, so Back
            // does not return to it.
            finish();
        }
    }
}
