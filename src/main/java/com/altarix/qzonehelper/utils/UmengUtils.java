/*
 * Wraps the Umeng analytics agent: setup, event reporting by EventEnum name, and the session calls
 * that a caller makes from its own resume and pause callbacks.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;

import com.altarix.qzonehelper.enums.EventEnum;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 友盟统计工具
 */
public class UmengUtils {

    public static void init(Context context) {
        // Debug mode follows the package's debuggable flag, so agent debug output is on only for
        // debuggable builds.
        MobclickAgent.setDebugMode(DeviceUtils.isApkDebugable(context));
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void onEvent(Context context, EventEnum event) {
        // Events are reported under event.getName(), so renaming an enum's name changes the key
        // the analytics service receives.
        MobclickAgent.onEvent(context, event.getName());
    }

    public static void onEvent(Context context, EventEnum event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event.getName(), map);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
