/*
 * Test screen that builds a payment request model, launches the payment entry activity and toasts
 * the outcome. initData fills the model with a fixed amount, a fresh order number, one display
 * entry and a JSON extras object. The second test view starts the entry activity for a result.
 * onActivityResult shows pay_result when that activity returns RESULT_OK.
 */
package com.altarix.qzonehelper.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.model.PayTestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTestActivity extends BaseActivity{
    public static final String URL = "http://www.pay-demo.example/pingpp-php/example/pay.php";
    private PayTestModel mModel;

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_pay_test;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {

    }

    protected void initTitle() {

    }

    protected void initContent() {
        View payTestView = findViewById(R.id.tv_test);
        View payTestView2 = findViewById(R.id.tv_test2);
        setOnClickListener(payTestView, payTestView2);
    }

    @Override
    protected void initData() {
        //服务器端参数
        mModel = new PayTestModel();
        mModel.setAmount(1000);
        // A random UUID with its dashes removed gives a 32-character hex order number, e.g.
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        mModel.setOrder_no(UUID.randomUUID().toString().replaceAll("-", ""));

        // The display list holds a single entry that has a name and two lines of content.
        List<PayTestModel.DisplayEntity> display = new ArrayList<>();
        PayTestModel.DisplayEntity displayEntity =  new PayTestModel.DisplayEntity();
        displayEntity.setName("签名");
        List<String> contents = new ArrayList<>();
        contents.add("姓名:张三");
        contents.add("字体:张三体");
        displayEntity.setContents(contents);
        display.add(displayEntity);
        mModel.setDisplay(display);

        //额外参数
        try {
            JSONObject object = new JSONObject();
            object.put("name", "张三");
            object.put("style", "张三体");
            mModel.setExtras(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_test:

                break;
            case R.id.tv_test2: {
                Intent intent = new Intent();
                String packageName = getPackageName();
                // The class name is built from the package name, e.g. com.altarix.qzonehelper
                // gives com.altarix.qzonehelper.wxapi.WXPayEntryActivity.
                ComponentName componentName = new ComponentName(packageName, packageName +
                        ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                // The request code ties the reply in onActivityResult to this launch.
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                break;
            }
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Request code matched in onActivityResult; results for any other request code are ignored
     * there.
     */
    private static final int REQUEST_CODE_PAYMENT = 21110;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // getExtras is read without a null check, so a RESULT_OK reply must carry an
                // extras bundle.
                String result = data.getExtras().getString("pay_result");
                String error_msg = data.getExtras().getString("error_msg");
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "User canceled",  Toast.LENGTH_SHORT).show();
            }
        }
    }
}
