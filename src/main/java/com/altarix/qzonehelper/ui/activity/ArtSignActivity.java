/*
 * Shows the main screen: a grid of categories whose adapter handles item taps, plus title and
 * header buttons. While the data is set up, a rating dialog may be offered based on a stored
 * launch count and whether it was already clicked. Button clicks record analytics events through
 * UmengUtils, and some of them also open the QQ group or the personal-signature screen. onResume
 * and onPause forward to UmengUtils so the analytics session follows the activity's visible
 * lifetime.
 */
package com.altarix.qzonehelper.ui.activity;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.constant.SharedPreferencesConstant;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.ui.adapter.CategroyAdapter;
import com.altarix.qzonehelper.ui.dialog.RateDialog;
import com.altarix.qzonehelper.utils.ActivityUtils;
import com.altarix.qzonehelper.utils.SharedPreferencesUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

public class ArtSignActivity extends BaseActivity {
    private GridView categoryView;

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initData() {
        // The dialog appears from the second stored launch onward until the user has clicked it;
        // for example, launchTime 2 with haveClickRate false shows it, while launchTime 1 or a
        // true flag skips it.
        int launchTime = SharedPreferencesUtils.getInt(this, SharedPreferencesConstant.LAUNCH_TIME);
        boolean haveClickRate = SharedPreferencesUtils.getBoolean(this, SharedPreferencesConstant.HAVE_CLICK_RATE_DIALOG);
        if (launchTime > 1 && !haveClickRate) {
            Dialog dialog = new RateDialog(this, this);
            dialog.show();
            UmengUtils.onEvent(mContext, EventEnum.ShowRateDialog);
        }
    }

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_art_sign;
    }

    @Override
    protected void initView() {
        categoryView = (GridView) findViewById(R.id.gv_category);
        // All five views route their clicks to onClick below.
        setOnClickListener(findViewById(R.id.tv_title), findViewById(R.id.iv_title_right),
                findViewById(R.id.ll_parise), findViewById(R.id.ll_art_sign), findViewById(R.id.ll_personality_sign));
    }

    @Override
    protected void attachData() {
        // The adapter also serves as the grid's item-click listener, so category taps are handled
        // there.
        CategroyAdapter adapter = new CategroyAdapter(this, mContext);
        categoryView.setAdapter(adapter);
        categoryView.setOnItemClickListener(adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                // This case has no break, so a title click shows the debug info and then also
                // records the ClickSetting event.
                showDebugInfo(mContext, "");
            case R.id.iv_title_right:
                UmengUtils.onEvent(mContext, EventEnum.ClickSetting);
                break;

            case R.id.ll_parise:
                ActivityUtils.joinQQGroup(this, AppConstant.QQ_GROUP);
                UmengUtils.onEvent(mContext, EventEnum.ClickJoinQQGroup);
                break;

            case R.id.ll_art_sign:
                // Only records the event; no screen is opened.
                UmengUtils.onEvent(mContext, EventEnum.ClickArtSign);
                break;

            case R.id.ll_personality_sign:
                UmengUtils.onEvent(mContext, EventEnum.ClickPersonalitySign);
                startActivity(mContext, PersonalSignActivity.class);
                break;

            default:
                // Any other view id is left to the base class.
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The settings item is consumed without any further action.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Paired with UmengUtils.onPause below so the analytics session covers the time on screen.
        UmengUtils.onResume(mContext);
    }

    @Override
    public void onPause(){
        super.onPause();
        UmengUtils.onPause(mContext);
    }
}
