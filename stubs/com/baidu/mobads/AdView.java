/*
 * Stand-in for the Baidu ad SDK's banner view (the real SDK and its ad service are not rebuilt).
 * A plain grey banner (full width, 50dp high) that tells its listener onAdReady once it is
 * attached to a window.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdViewListener mListener;

    public AdView(Context context, String placeId) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            mListener.onAdReady(this);
        }
    }
}
