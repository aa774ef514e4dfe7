/*
 * Loads a Typeface from the app's assets on a worker thread and reports it to a listener on the UI
 * thread. The listener also receives the milliseconds elapsed from onPreExecute to onPostExecute,
 * so queue wait counts toward that time. If creation throws, the error is logged and the listener
 * receives a null typeface.
 */
package com.altarix.qzonehelper.task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.altarix.qzonehelper.utils.LogUtils;

/**
 * load the typeface and callback
 */
public class GetTypefaceTask extends AsyncTask<Integer, Integer, Integer> {
    private Context mContext;
    private String mPath;
    private OnTypefaceCreateListener mListener;
    /**
     * Written on the worker thread and read in onPostExecute; stays null when createFromAsset
     * throws.
     */
    private Typeface mTypeface;
    private long mTime;

    /**
     * construct method
     *
     * @param context  context
     * @param listener listener
     * @param path     path
     */
    public GetTypefaceTask(Context context, OnTypefaceCreateListener listener, String path) {
        mContext = context;
        mListener = listener;
        mPath = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // elapsedRealtime is monotonic, so the reported duration is unaffected by wall-clock
        // changes.
        mTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            mTypeface = Typeface.createFromAsset(mContext.getAssets(), mPath);
        } catch (Exception e) {
            LogUtils.e(mContext, "can't create typeface");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // mListener is dereferenced without a check, so the constructor must receive a non-null
        // listener.
        mListener.onTypefaceCreate(mTypeface, SystemClock.elapsedRealtime() - mTime);
    }

    /**
     * call back interface for create typeface
     */
    public interface OnTypefaceCreateListener {
        public void onTypefaceCreate(Typeface typeface, long time);
    }
}
