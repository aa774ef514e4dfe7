/*
 * Shows a feedback form with six checkable reason rows and a free-text field. Tapping a row flips
 * its flag in a list shared with FeedBackAdapter. On submit, if at least one reason is checked, a
 * FeedBackRequest is filled with the time, text, checked indices, device language, model, OS
 * release and app version code, and a success message is shown; otherwise a prompt to select a
 * reason is shown.
 */
package com.altarix.qzonehelper.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.model.FeedBackRequest;
import com.altarix.qzonehelper.ui.adapter.FeedBackAdapter;
import com.altarix.qzonehelper.utils.DeviceUtils;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText et_content;
    private ListView lv_content;
    private FeedBackAdapter adapter;
    /**
     * Holds one flag per reason row and is shared with the adapter; row positions index directly
     * into it.
     */
    private List<Boolean> checked;
    private FeedBackRequest info;
    private PackageInfo packageInfo;

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_feedback;
    }

    protected void initTitle() {
        View vBack = findViewById(R.id.iv_title_left);
        setOnClickListener(vBack);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.tit_feed);

    }

    @Override
    protected void initData() {

        try {
            // packageInfo stays null if this lookup throws.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Holds six false entries, one per reason row.
        checked = new ArrayList<Boolean>(Arrays.asList(false, false, false, false, false, false));
        info = new FeedBackRequest();
        adapter = new FeedBackAdapter(this, checked);
    }

    @Override
    protected void initView() {


    }

    protected void initContent() {

        et_content = (EditText) findViewById(R.id.et_content);
        lv_content = (ListView) findViewById(R.id.lv_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void attachData() {
        lv_content.setAdapter(adapter);
        lv_content.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_submit) {
            feedBack();
            UmengUtils.onEvent(mContext, EventEnum.ClickSendBad);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        checked.set(position, !checked.get(position));
        // Redraws so the adapter shows the toggled flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Concatenates the checked row indices with no separator; for example, rows 0, 2 and 5 checked
     * give "025", and none checked gives an empty string.
     */
    public String getCheckResult() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(i)) {
                buffer.append(i);
            }
        }
        return buffer.toString();
    }

    private void feedBack() {
        // Submission requires at least one checked reason, while the text may be empty.
        if (TextUtils.isEmpty(getCheckResult())) {
            DialogUtils.showMessage(mContext, getString(R.string.no_select_rate));
        } else {
            // Stored as milliseconds since the epoch.
            info.setFeed_time(System.currentTimeMillis());
            info.setFeed_content(et_content.getText().toString());
            info.setFeed_checked(getCheckResult());
            info.setPhone_lang(DeviceUtils.getLanguage(mContext));
            info.setPhone_type(Build.MODEL);
            info.setSystem_info(Build.VERSION.RELEASE);
            // The version code is stored as a decimal string.
            info.setPackVersion(packageInfo.versionCode + "");

            DialogUtils.showMessage(mContext, getString(R.string.rate_send_success));
        }
    }
}
