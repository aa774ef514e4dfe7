/*
 * Static helpers for toasts, a progress dialog and a debug information dialog. State is kept in
 * static fields: one Toast reused across calls, and one progress dialog together with the context
 * it was made for. Toast work is posted to the main looper, so showMessage can be called from any
 * thread.
 */
package com.altarix.qzonehelper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.ui.dialog.DebugDialog;

/**
 * 对话框、提示工具.
 */
public class DialogUtils {
    private static ProgressDialog mProgressDialog;
    private static Context mProgressContext;
    private static Toast mToast;
    /**
     * Bound to the main looper, so the posted toast code runs on the UI thread whichever thread
     * calls showMessage.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private final static Object syncObject = new Object();

    /**
     * 短时间显示Toast.
     */
    public static void showMessage(final Context context, final String... message) {
        // Uses Toast.LENGTH_SHORT.
        showMessage(context, Toast.LENGTH_SHORT, message);
    }

    public static void showMessage(final Context context, final int during,
                                   final String... message) {

        // The new thread only posts to the main-thread handler; the toast itself is built and
        // shown there. The message parts are joined in order, so ("Saved ", "3", " items") shows
        // "Saved 3 items".
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (syncObject) {
                            StringBuilder content = new StringBuilder();
                            for (String string : message) {
                                content.append(string);
                            }

                            // An existing toast is cancelled and given the new text and duration,
                            // so rapid calls replace the message instead of queueing. The toast
                            // keeps the context of the call that first created it.
                            if (mToast != null) {
                                mToast.cancel();
                                mToast.setText(content.toString());
                                mToast.setDuration(during);
                            } else {
                                mToast = Toast.makeText(context, content.toString(), during);
                            }
                            mToast.show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * One shared dialog is reused for the same context; another context gets a dialog of its own.
     * If it is already showing it is dismissed, then shown again with the new message.
     */
    public static void showProgressDialog(Context context, int resId) {
        if (mProgressDialog == null || mProgressContext != context) {
            mProgressDialog = new ProgressDialog(context);
            mProgressContext = context;
        }

        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog.setMessage(context.getResources().getString(resId));
        mProgressDialog.setIndeterminate(false);
        // Cancelable, so the user can close the dialog with the back button.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Cleared so that the next showProgressDialog makes a new dialog, even for the same
        // context.
        mProgressDialog = null;
    }

    public static DebugDialog showDebugInfoDialog(Context context) {
        // The empty info adds nothing to the dialog text.
        return showDebugInfoDialog(context, "");
    }

    /**
     * Builds "Key:value" lines: the app name; the package name and version code and name when
     * package info is found; four manifest meta-data values; and the debug flag. info is appended
     * last unless it is null or empty. The dialog is returned already shown.
     */
    public static DebugDialog showDebugInfoDialog(Context context, String info) {
        String debugInfo = "Debug info:\n";
        debugInfo = StringUtils.getString(debugInfo,
                "AppName:", context.getString(R.string.app_name), "\n");

        PackageInfo packageInfo = StringUtils.getPackageInfo(context);
        if (packageInfo != null) {
            debugInfo = StringUtils.getString(debugInfo,
                    "PackageName:", packageInfo.packageName, "\n");
            debugInfo = StringUtils.getString(debugInfo,
                    "PackageVersionCode:", packageInfo.versionCode, "\n");
            debugInfo = StringUtils.getString(debugInfo,
                    "PackageVersionName:", packageInfo.versionName, "\n");
        }

        debugInfo = StringUtils.getString(debugInfo,
                "UMENG_APPKEY:", StringUtils.getMetaData(context, "UMENG_APPKEY"), "\n");
        debugInfo = StringUtils.getString(debugInfo,
                "UMENG_CHANNEL:", StringUtils.getMetaData(context, "UMENG_CHANNEL"), "\n");
        debugInfo = StringUtils.getString(debugInfo,
                "FLURRY_API_KEY:", StringUtils.getMetaData(context, "FLURRY_API_KEY"), "\n");
        debugInfo = StringUtils.getString(debugInfo,
                "GA_TRACK_ID:", StringUtils.getMetaData(context, "GA_TRACK_ID"), "\n");

        debugInfo = StringUtils.getString(debugInfo,
                "debug:", DeviceUtils.isApkDebugable(context), "\n");

        if (!StringUtils.isNullOrEmpty(info)) {
            debugInfo = StringUtils.getString(debugInfo, info);
        }

        DebugDialog dialog = new DebugDialog(context, debugInfo);
        dialog.show();
        return dialog;
    }
}
