/*
 * Shows the sign-in page in a WebView and waits for a page load that leaves a session cookie. When
 * that cookie appears, it is stored through UserUtils. MainActivity is then brought back with an
 * extra asking it to publish, and this screen closes.
 */
package com.altarix.qzonehelper.ui.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.constant.NetConstant;
import com.altarix.qzonehelper.utils.UserUtils;

/**
 * QQ 登录：登录成功后保存 cookie 并回到主界面发表说说
 */
public class LoginActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.wv_login);
    }

    @Override
    protected void attachData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new LoginWebViewClient());
        mWebView.loadUrl(NetConstant.LOGIN_URL);
    }

    private class LoginWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This check runs after every page load, because sign-in finishes on a later page; a
            // page with no cookie, or with a cookie lacking skey, changes nothing.
            String cookie = CookieManager.getInstance().getCookie(url);
            // 登录成功后 cookie 中带有 skey
            if (cookie != null && cookie.contains("skey=")) {
                UserUtils.login(mContext, cookie);
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to the existing MainActivity and
                // hands it this intent instead of creating a new copy, so the text typed before
                // sign-in is still there to publish.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(AppConstant.IntentPublishTalk, true);
                startActivity(intent);
                finish();
            }
        }
    }
}
