/*
 * String and package helpers for concatenation, null-or-empty checks, and reading this app's
 * package info and manifest meta-data; both readers return null when the package lookup fails.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 依次拼接各个参数
     */
    public static String getString(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects) {
            // StringBuilder.append writes "null" for a null argument, so getString("a", null)
            // gives "anull".
            builder.append(object);
        }
        return builder.toString();
    }

    public static boolean isNullOrEmpty(String string) {
        // Whitespace counts as content, so a string of two spaces is not empty.
        return string == null || string.length() == 0;
    }

    /**
     * 本应用的包信息，读取失败时为 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Manifest 中 application 下的 meta-data，没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all; numeric and
            // boolean values come back as their toString text.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
