/*
 * Wrappers around android.util.Log that write only when DeviceUtils.isApkDebugable reports the app
 * as debuggable for the given context. The message parts are joined by StringUtils.getString
 * before logging.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.util.Log;

/**
 * 处理Log的工具类，会检测是否为Debug模式，只有是Debug模式才会输出log.
 */
public class LogUtils {
    public final static void d(Context context, String tag, Object... msg) {
        if (DeviceUtils.isApkDebugable(context)) {
            Log.d(tag, StringUtils.getString(msg));
        }
    }

    public final static void e(Context context, String tag, Object... msg) {
        if (DeviceUtils.isApkDebugable(context)) {
            Log.e(tag, StringUtils.getString(msg));
        }
    }

    public final static void i(Context context, String tag, Object... msg) {
        if (DeviceUtils.isApkDebugable(context)) {
            Log.i(tag, StringUtils.getString(msg));
        }
    }

    /**
     * Logs at error level under the tag "System Time:", with the current time in milliseconds
     * followed by the joined message.
     */
    public final static void showTime(Context context, Object... msg) {
        if (DeviceUtils.isApkDebugable(context)) {
            Log.e("System Time:", StringUtils.getString(System.currentTimeMillis(),
                    StringUtils.getString(msg)));
        }
    }
}
