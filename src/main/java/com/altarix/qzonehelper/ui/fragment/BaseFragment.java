/*
 * Base class that fixes the setup order for the app's fragments. onAttach keeps the context and,
 * if the host implements OnFragmentInteractionListener, keeps the host as the listener; onDetach
 * clears it. onCreateView reads arguments and prepares data before inflating the layout. It then
 * lets initView find views in mRootView, binds the data and refreshes.
 */
package com.altarix.qzonehelper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：按固定顺序初始化界面，宿主 Activity 作为交互监听
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;
    /**
     * This is null while the fragment is detached or when the host does not implement the
     * interface, so every use must check it.
     */
    protected OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArgument();
        initData();
        // mRootView is set before initView so that subclasses can look up views in it;
        // attachToRoot is false because the fragment manager adds the view to the container.
        mRootView = inflater.inflate(setLayoutID(), container, false);
        initView();
        attachData();
        // This runs each time the view is created again, not on every resume.
        refreshData();
        return mRootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    protected abstract int setLayoutID();

    protected void getArgument() {
    }

    protected void initData() {
    }

    protected abstract void initView();

    protected void attachData() {
    }

    protected void refreshData() {
    }

    /**
     * 宿主 Activity 实现的交互接口
     */
    public interface OnFragmentInteractionListener {
    }
}
