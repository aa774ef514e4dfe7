/*
 * Starts other screens and other apps. Intents aimed at outside apps go through start, which logs
 * the case where no app can handle them and otherwise ignores it. jump starts in-app screens
 * directly.
 */
package com.altarix.qzonehelper.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 界面跳转工具
 */
public class ActivityUtils {

    /**
     * 用手机QQ加入QQ群，key 为群的加群key
     */
    public static void joinQQGroup(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        start(activity, intent);
    }

    /**
     * 打开应用市场中该包名的详情页
     */
    public static void jumpToMarket(Activity activity, String packageName) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void jump(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike start, this call does not catch an intent that nothing can resolve.
        context.startActivity(intent);
    }

    /**
     * 没有能打开的应用时不做任何事
     */
    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(activity, "ActivityUtils", "no activity for ", intent);
        }
    }
}
