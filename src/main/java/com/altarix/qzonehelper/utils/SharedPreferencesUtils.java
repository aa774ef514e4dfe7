/*
 * Reads and writes app settings in one private preferences file. Each getter falls back to a fixed
 * default for an absent key. Every write uses apply, which updates the in-memory values at once
 * and writes them to disk in the background.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 工具，所有数据存在同一个文件中
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "qzonehelper";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存过的 key 返回 0
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    /**
     * 未保存过的 key 返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * 未保存过的 key 返回 null
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 按值的类型保存多项数据
     */
    public static void save(Context context, Map<String, Object> map) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Integer and Boolean values keep their types; any other value, such as a Long, is
            // stored as its toString text and must be read back with getString.
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else {
                // Under the SharedPreferences contract, putString with null removes the key.
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        // All entries go out together in a single apply.
        editor.apply();
    }
}
