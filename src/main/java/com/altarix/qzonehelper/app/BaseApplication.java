/*
 * Runs app-wide setup when the process creates the application object. It stores the application
 * context, calls UmengUtils.init with it, and starts xUtils3. It then records the current version
 * and an incremented launch count in shared preferences. The public context and typeface fields
 * can be read by other code through this object.
 */
package com.altarix.qzonehelper.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.altarix.qzonehelper.BuildConfig;
import com.altarix.qzonehelper.constant.SharedPreferencesConstant;
import com.altarix.qzonehelper.utils.AppUtils;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 全局配置
 */
public class BaseApplication extends Application {

    public Context context;
    public Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        // Assigned first because UmengUtils.init and saveSharePreferences both read this field.
        context = getApplicationContext();
        UmengUtils.init(context);

        // xUtils3
        x.Ext.init(this);
        // xUtils debug output follows BuildConfig.LOG_DEBUG, which is false in this build.
        x.Ext.setDebug(BuildConfig.LOG_DEBUG);

        // 保存版本号及启动次数信息
        saveSharePreferences();
    }

    /**
     * 保存版本号及启动次数信息
     */
    private void saveSharePreferences() {
        Map<String, Object> map = new HashMap<>();
        map.put(SharedPreferencesConstant.APP_VERSION, AppUtils.getVersion(context));
        // Read-modify-write: a stored launch count of 3 is saved back as 4.
        map.put(SharedPreferencesConstant.LAUNCH_TIME, SharedPreferencesUtils.getInt(context, SharedPreferencesConstant.LAUNCH_TIME) + 1);
        SharedPreferencesUtils.save(context, map);
    }
}
