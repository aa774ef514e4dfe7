/*
 * Reads facts about the running app and device: whether the package is debuggable, and the
 * language of the current locale.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 是否为可调试的安装包
     */
    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getLanguage(Context context) {
        // Returns only the language code, so regional variants of the same language all give the
        // same value.
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
