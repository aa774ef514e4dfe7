/*
 * Base class that fixes the setup order for the app's activities and wires shared clicks. onCreate
 * stores the context, sets the layout from setLayoutViewId, and then runs the hooks in a set
 * order, so that attachData can rely on views that initView found. onResume calls refreshData and
 * onPause calls dismissData each time the screen is shown or hidden. Subclasses must supply the
 * layout, initView and attachData; the other hooks do nothing by default.
 */
package com.altarix.qzonehelper.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.utils.DialogUtils;

/**
 * Activity 基类：按固定顺序初始化界面
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are assigned before setContentView and before any hook, so every hook may
        // use mContext and mActivity.
        mContext = this;
        mActivity = this;
        setContentView(setLayoutViewId());

        // Intent extras are read first, and views are found before attachData binds data to them;
        // changing this order would let attachData touch views that are not set yet.
        getIntentData();
        initData();
        initView();
        initTitle();
        initContent();
        attachData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissData();
    }

    protected abstract int setLayoutViewId();

    protected void getIntentData() {
    }

    protected void initData() {
    }

    protected abstract void initView();

    protected void initTitle() {
    }

    protected void initContent() {
    }

    protected abstract void attachData();

    protected void refreshData() {
    }

    protected void dismissData() {
    }

    @Override
    public void onClick(View v) {
        // The title bar's left icon acts as back in every subclass layout that has it; a subclass
        // that overrides onClick keeps this only by calling super.
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    /**
     * 为多个 View 设置点击监听，跳过 null
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    protected void startActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    protected void showDebugInfo(Context context, String info) {
        DialogUtils.showDebugInfoDialog(context, info);
    }
}
