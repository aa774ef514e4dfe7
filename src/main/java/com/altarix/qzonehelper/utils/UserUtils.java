/*
 * Login state is the cookie string saved in shared preferences under AppConstant.ShareLoginCookie.
 * Any non-empty saved value counts as logged in, and clearLogin removes both that value and the
 * WebView cookies.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.altarix.qzonehelper.constant.AppConstant;

public class UserUtils {

    public static void login(Context context, String cookie) {
        SharedPreferencesUtils.saveString(context, AppConstant.ShareLoginCookie, cookie);
    }

    public static boolean isLogin(Context context) {
        String cookie = getLoginCookie(context);

        // TextUtils.isEmpty is true for both null and "", so either value counts as logged out.
        return !TextUtils.isEmpty(cookie);
    }

    public static String getLoginCookie(Context context) {
        return SharedPreferencesUtils.getString(context, AppConstant.ShareLoginCookie);
    }

    /**
     * Clears the WebView cookies and the saved cookie, so isLogin returns false.
     */
    public static void clearLogin(Context context) {
        SharedPreferencesUtils.saveString(context, AppConstant.ShareLoginCookie, null);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setCookie("http://ptlogin2.qzone.com", null);
        cookieManager.removeAllCookie();
    }
}
