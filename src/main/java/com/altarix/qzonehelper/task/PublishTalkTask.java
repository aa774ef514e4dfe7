/*
 * Posts a talk on a background thread and reports the outcome in a dialog. doInBackground sends
 * the stored login cookie with a form-encoded body and reduces the reply to a boolean.
 * onPostExecute runs on the UI thread and picks the success or failure message from that boolean.
 * Any exception, including a read timeout, ends as false instead of propagating.
 */
package com.altarix.qzonehelper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.altarix.qzonehelper.constant.NetConstant;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.LogUtils;
import com.altarix.qzonehelper.utils.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 带登录 cookie 发表说说，并提示是否成功
 */
public class PublishTalkTask extends AsyncTask<Void, Void, Boolean> {
    private static final String LOG_TAG = PublishTalkTask.class.getSimpleName();

    private Context mContext;
    private String mCookie;
    private String mContent;

    public PublishTalkTask(Context context, String cookie, String content) {
        mContext = context;
        mCookie = cookie;
        mContent = content;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(NetConstant.PUBLISH_TALK_URL).openConnection();
            conn.setReadTimeout(NetConstant.READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Cookie", mCookie);

            OutputStream out = conn.getOutputStream();
            // The text is URL-encoded as UTF-8 so that spaces, ampersands and Chinese characters
            // survive form encoding; for example 今天 is sent as content=%E4%BB%8A%E5%A4%A9.
            out.write(StringUtils.getString("content=", URLEncoder.encode(mContent, "utf-8")).getBytes("utf-8"));
            out.close();
            // getResponseCode completes the exchange; only NetConstant.STATE_OK counts as success,
            // and any other status gives false.
            return conn.getResponseCode() == NetConstant.STATE_OK;
        } catch (Exception e) {
            LogUtils.e(mContext, LOG_TAG, "publish failed:", e);
            return false;
        } finally {
            // conn stays null only when building the URL or opening the connection threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        DialogUtils.showMessage(mContext, success ? "说说发表成功(^_^)" : "说说发表失败，请稍后再试");
    }
}
