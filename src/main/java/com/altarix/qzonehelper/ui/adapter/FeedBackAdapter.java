/*
 * Adapts the feedback reasons from a string-array resource to a multiple-choice list. The checked
 * flags live in a list that the caller passes in and keeps, so the caller changes a tick by
 * setting an entry and refreshing the adapter.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.altarix.qzonehelper.R;

import java.util.List;

/**
 * 意见反馈原因列表，每行显示是否选中
 */
public class FeedBackAdapter extends BaseAdapter {
    private Context mContext;
    private List<Boolean> mChecked;
    private String[] mReasons;

    public FeedBackAdapter(Context context, List<Boolean> checked) {
        mContext = context;
        mChecked = checked;
        mReasons = context.getResources().getStringArray(R.array.feedback_reasons);
    }

    @Override
    public int getCount() {
        // The row count comes from the flags list, and each position also indexes the reasons
        // array, so the list must not be longer than the array.
        return mChecked.size();
    }

    @Override
    public String getItem(int position) {
        return mReasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new row uses the platform multiple-choice layout,
        // whose root is a CheckedTextView, which is why the cast holds.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        view.setText(getItem(position));
        view.setChecked(mChecked.get(position));
        return view;
    }
}
