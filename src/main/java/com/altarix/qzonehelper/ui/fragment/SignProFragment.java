/*
 * Shows a single image. Tapping it opens the app market page for a fixed package name through
 * ActivityUtils.jumpToMarket and records the ClickDownloadArtSignPro event through UmengUtils.
 */
package com.altarix.qzonehelper.ui.fragment;

import android.view.View;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.utils.ActivityUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

public class SignProFragment extends BaseFragment implements View.OnClickListener {
    @Override
    protected int setLayoutID() {
        return R.layout.fragment_artsignpro;
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.iv_art_sign_pro).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image is the only view registered with this listener.
            case R.id.iv_art_sign_pro:
                ActivityUtils.jumpToMarket(
                        getActivity(), "com.example.fonttypefacedemo");
                UmengUtils.onEvent(mContext, EventEnum.ClickDownloadArtSignPro);
                break;
        }
    }
}
