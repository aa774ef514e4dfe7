/*
 * Performs one HTTP GET or POST on an AsyncTask worker thread, buffers the whole response in
 * memory, and hands it to a NetListener on the UI thread as a UTF-8 string. For GET the params
 * string is appended to the path verbatim; for POST it is written as a form-encoded body. The
 * listener hears loadingStart before the body is read and, when the length is known,
 * loadingProgress after each byte, both on the worker thread. It then hears loadingSuccess or
 * loadingFailed (flag -1 for an empty or failed load, 3 for a decoding error) on the UI thread.
 */
package com.altarix.qzonehelper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.altarix.qzonehelper.constant.NetConstant;
import com.altarix.qzonehelper.utils.LogUtils;
import com.altarix.qzonehelper.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL on a worker thread and reports the body to a NetListener as a UTF-8 string; the
 * result stream is null when the server reports a zero content length or the load fails.
 */
public class GetSourceTask extends AsyncTask<Void, Void, ByteArrayOutputStream> {
    // define tag for log
    private static final String LOG_TAG = GetSourceTask.class.getSimpleName();

    private Context mContext;
    /**
     * For GET, doInBackground appends mParams to this field, so every later callback reports the
     * full URL including the query.
     */
    private String mPath;
    private String mParams;
    private NetListener mListener;
    /**
     * Selects the request method and whether mParams goes into the URL or into the body.
     */
    private LoadEnum mLoadMethod;

    /**
     * construction method
     *
     * @param context    context
     * @param listener   listener
     * @param loadMethod get or post method
     * @param path       te url string
     * @param params     params string
     */
    public GetSourceTask(Context context, NetListener listener,
                         LoadEnum loadMethod, String path, String params) {
        mContext = context;
        mListener = listener;
        mLoadMethod = loadMethod;
        mPath = path;
        mParams = params;
    }

    @Override
    protected ByteArrayOutputStream doInBackground(Void... params) {
        // Replaced by null on a zero-length response or any exception, which onPostExecute turns
        // into loadingFailed with flag -1.
        ByteArrayOutputStream boStream = new ByteArrayOutputStream();
        HttpURLConnection conn = null;

        try {
            URL url;
            if (mLoadMethod == LoadEnum.GET) {
                mPath += mParams;
            }

            url = new URL(mPath);
            conn = (HttpURLConnection) url.openConnection();
            // Asks the server for an uncompressed body, so the content length matches the bytes
            // read and can serve as the progress total.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setReadTimeout(NetConstant.READ_TIMEOUT);
            conn.setRequestMethod(mLoadMethod.getMethod());

            if (mLoadMethod == LoadEnum.POST) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Opening the output stream sends the request; writeBytes keeps only the low byte
                // of each char, so params must be ASCII.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(mParams);
                wr.flush();
                wr.close();
            }

            // For an HTTP error status this throws, which lands in the catch and yields a failure
            // result.
            InputStream inputStream = conn.getInputStream();
            // -1 means the length is unknown, for example with chunked transfer.
            int size = conn.getContentLength();

            if (size != 0 && inputStream != null) {
                int curSize = 0;
                // With no known total, no progress is reported and the body is read until end of
                // stream.
                if (size == -1) {
                    if (mListener != null) {
                        mListener.loadingStart(mPath);
                    }

                    while (true) {
                        int read = inputStream.read();
                        if (read == -1) {
                            break;
                        }
                        boStream.write(read);
                    }
                } else {
                    if (mListener != null) {
                        mListener.loadingStart(mPath);
                    }

                    while (true) {
                        int read = inputStream.read();
                        if (read == -1) {
                            break;
                        }
                        boStream.write(read);
                        // For a 2048-byte body this gives 2048 progress calls, each with the
                        // running count and the 2048 total.
                        curSize++;
                        if (mListener != null) {
                            mListener.loadingProgress(mPath,curSize, size);
                        }
                    }
                }
                // Closing a ByteArrayOutputStream has no effect on its contents, so onPostExecute
                // can still read the bytes.
                boStream.close();
                inputStream.close();
            } else {
                boStream = null;
            }
        } catch (Exception e) {
            // On any exception no stream is returned, so a truncated body is reported as failure.
            boStream = null;
            LogUtils.e(mContext, LOG_TAG, "load failed:");
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so each task releases its connection.
                conn.disconnect();
            }
        }

        return boStream;
    }

    @Override
    protected void onPostExecute(ByteArrayOutputStream boStream) {
        if (mListener != null) {
            // A null stream and an empty one are both reported as flag -1.
            if (boStream == null || boStream.size() <= 0) {
                mListener.loadingFailed(mPath, -1);
            } else {
                if (boStream.size() > 0) {
                    try {
                        // Decodes the buffered bytes as UTF-8; an UnsupportedEncodingException is
                        // reported as flag 3.
                        String strResult = new String(boStream.toByteArray(), "utf-8");
                        if (!StringUtils.isNullOrEmpty(strResult)) {
                            mListener.loadingSuccess(mPath, strResult);
                        }
                    } catch (UnsupportedEncodingException e) {
                        mListener.loadingFailed(mPath, 3);
                        e.printStackTrace();
                    }
                } else {
                    mListener.loadingFailed(mPath, -1);
                }
            }
        }
    }

    /**
     * Each constant carries the method name passed to setRequestMethod.
     */
    public static enum LoadEnum {
        GET("GET"), POST("POST");

        private String method;

        LoadEnum(String method) {
            this.method = method;
        }

        public String getMethod() {
            return method;
        }
    }

    /**
     * call back interface for check
     */
    public interface NetListener {
        /**
         * start
         *
         * @param path url
         */
        public void loadingStart(String path);

        /**
         * loading
         *
         * @param path  url
         * @param size  size
         * @param total total
         */
        public void loadingProgress(String path, int size, int total);

        /**
         * success
         *
         * @param path url
         * @param info result
         */
        public void loadingSuccess(String path, String info);

        /**
         * failed
         *
         * @param path url
         * @param flag reason
         */
        public void loadingFailed(String path, int flag);
    }
}
