/*
 * Billing stand-in for the pay screen that PayTestActivity opens by name (no payment service is
 * rebuilt). It always answers unpaid: RESULT_OK with pay_result "fail" and an error_msg.
 */
package com.altarix.qzonehelper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        data.putExtra("error_msg", "payment service not available");
        setResult(RESULT_OK, data);
        finish();
    }
}
