/*
 * Shows the user agreement or the privacy policy from bundled asset HTML in a WebView, with radio
 * buttons to switch between the two. The router-injected type picks the first page, and
 * isShowComfirm decides whether the confirm/exit bar appears. Confirming records a "readprotocol"
 * flag and moves on to the main screen. initView wires the radio listener, and initData configures
 * the WebView before loading a page. The page's JavaScript can read the app name and company name
 * through JsInterface.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.viewmodel.EmptyViewModel;
import com.hc.friendtrack.utils.AppInfoUtils;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.SPUtils;

//关于我们
public class WebActivity extends BaseActivity<EmptyViewModel> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_user_protocol)
    RadioButton rbUserProtocol;
    @BindView(R.id.rb_privacy_protocol)
    RadioButton rbPrivacyProtocol;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_finsh)
    TextView tvFinsh;
    @BindView(R.id.ll_comfirm)
    LinearLayout llComfirm;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.icon)
    AppCompatImageView icon;

    /**
     * Filled by router injection from the "type" extra; 0 opens the agreement page and any other
     * value opens the privacy page.
     */
    int type;

    /**
     * Filled from the "isShowComfirm" extra; true shows the bar with the confirm and exit buttons.
     */
    boolean isShowComfirm;
    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read from the app metadata under "COMPANY" and passed to JsInterface in initWebview, so
        // it must be set before initWebview runs.
        company = AppInfoUtils.metadata("COMPANY");
        icon.setImageResource(getApplicationInfo().icon);
        // Checking a radio button loads its asset page into the same WebView; any other id is
        // ignored.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_user_protocol:
                    webview.loadUrl("file:///android_asset/agreement.html");
                    break;
                case R.id.rb_privacy_protocol:
                    webview.loadUrl("file:///android_asset/privacy.html");

                    break;
            }
        });
    }

    @Override
    protected void initData() {
        initWebview();
        // Configuration comes first so that JavaScript and the bridge are in place before the
        // first page loads.
        if (type == 0) {
            webview.loadUrl("file:///android_asset/agreement.html");
            rbUserProtocol.setChecked(true);
        } else {
            webview.loadUrl("file:///android_asset/privacy.html");
            rbPrivacyProtocol.setChecked(true);
        }
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        if (isShowComfirm) {
            llComfirm.setVisibility(View.VISIBLE);
        } else {
            llComfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @OnClick({R.id.tv_comfirm, R.id.tv_finsh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comfirm:
                // Records "readprotocol" as true through SPUtils, opens the main screen, then
                // finishes so this screen leaves the back stack.
                SPUtils.setParam("readprotocol", true);
                JumpUtils.goMain();
                finish();
                break;
            case R.id.tv_finsh:
                finish();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public static class JsInterface {
        // Context environment
        private Context mContext;
        private String appName;
        private String companyName;

        /**
         * 实例化方法
         *
         * @param mContext context环境
         */
        public JsInterface(Context mContext, String appName, String companyName) {
            this.mContext = mContext;
            this.appName = appName;
            this.companyName = companyName;
        }


        /**
         * 方法要和js中调用的一样
         *
         */
        @JavascriptInterface
        // @JavascriptInterface 安卓4.2后的版本的webView一定要要加上这个注解
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

    }


    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = webview.getSettings();
        // 设置与JS交互的权限
        webSettings.setJavaScriptEnabled(true);
        // Registers the bridge under the name "LocationObject", so page scripts call
        // LocationObject.getAppName() and LocationObject.getCompanyName().
        webview.addJavascriptInterface(new JsInterface(this, AppInfoUtils.getAppName(), company), "LocationObject");

        // A wide viewport combined with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);

        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        //缩放操作
        webSettings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        //其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webview.setWebViewClient(new WebViewClient() {
            @Override   //跳转前的回调
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {//使用 webview单独加载html地址。
                // Loading the URL in this WebView and returning true keeps every link navigation
                // inside this screen instead of handing it to another app.
                webView.loadUrl(s);//如果 return false ,就使用系统默认的webview打开该网页。
                return true;//申明，当前对该网页访问的时候不适用系统默认方式打开，使用代码内的方式打。
            }
        });
    }
}
