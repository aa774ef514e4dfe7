/*
 * Gives the app's version name from its package info, or an empty string when the package lookup
 * fails.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * APP 信息工具
 */
public class AppUtils {

    /**
     * 当前版本名，读取失败时为空串
     */
    public static String getVersion(Context context) {
        PackageInfo packageInfo = StringUtils.getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.versionName;
    }
}
