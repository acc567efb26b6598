/*
 * Hosts one WebView whose page is chosen by the integer "key" extra. onCreate reads the key first,
 * because initView takes the bar title from getPageTitle(mKey) and getUrl switches on the same
 * field. Fixed keys build addresses under Config.ServerIP, and withUser adds the stored user ID
 * and token as query parameters. Keys 12 and 21 load an address taken from the intent as it is.
 * When a key has no fixed title, the title received from the page fills the bar. The back key
 * steps back through web history before it leaves, and onDestroy stops and destroys the WebView.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralnotor.huashun.Config;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;

/**
 * 网页界面：按 "key" 打开对应的页面
 * 11 试卷(paperid)，12 外部链接(link)，18 帮助反馈，19 错题练习(课程ID)，20 企业资讯(entid)，
 * 21 网页直播(web_live_url)，23 我的考试
 */
public class WebviewActivity extends BaseActivity {
    private NavigationBar mNbTitle;
    private WebView mWebView;
    private ProgressBar mPbLoading;
    private int mKey;
    private String mTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mNbTitle = (NavigationBar) findViewById(R.id.nb_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        // A missing extra gives 0. Key 0 has no title and no address, so nothing is loaded.
        mKey = getIntent().getIntExtra("key", 0);
        initView();
        String url = getUrl(getIntent());
        // Unknown keys return null, and so do keys 12 and 21 when their extra is absent. In either
        // case loadUrl is skipped.
        if (url != null && !"".equals(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        // Kept in a field because onReceivedTitle checks it later. It is "" for keys 12, 21 and
        // any unknown key.
        mTitle = getPageTitle(mKey);
        mNbTitle.setTitle(mTitle);
        mNbTitle.setLeftImage(R.drawable.fanhui);
        mNbTitle.setListener(new NavigationBar.NavigationListener() {
            @Override
            public void onButtonClick(int button) {
                // Only button index 1 closes the screen; any other index is ignored.
                if (button == 1) {
                    finish();
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the H5 pages. Wide viewport together with overview
        // mode zooms the page out to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接继续在本界面打开
                view.loadUrl(url);
                // Returning true marks the navigation as handled by the loadUrl call above, so the
                // WebView does not start it a second time.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mPbLoading.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports lower progress; for
                // example 30 shows it and 100 hides it.
                mPbLoading.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有固定标题的页面(外部链接、网页直播)显示网页自己的标题
                if ((mTitle == null || "".equals(mTitle)) && title != null) {
                    mNbTitle.setTitle(title);
                }
            }
        });
    }

    /**
     * 由 key 和传入的参数得到要打开的地址
     */
    private String getUrl(Intent intent) {
        // Cases 11, 19 and 20 pass a missing id through value(), so the parameter is still written
        // with an empty value. For example, key 20 without entid gives .../h5/news?entid= followed
        // by the user and token parameters.
        switch (mKey) {
            case 12:
                // Loaded without the user parameters. A null here is skipped by onCreate.
                return intent.getStringExtra("link");
            case 21:
                return intent.getStringExtra("web_live_url");
            case 11:
                return withUser(Uri.parse(Config.ServerIP + "/h5/paper").buildUpon()
                        .appendQueryParameter("paperid", value(intent.getStringExtra("paperid"))));
            case 18:
                return withUser(Uri.parse(Config.ServerIP + "/h5/help").buildUpon());
            case 19:
                return withUser(Uri.parse(Config.ServerIP + "/h5/wrong").buildUpon()
                        .appendQueryParameter(getString(R.string.课程ID), value(intent.getStringExtra(getString(R.string.课程ID)))));
            case 20:
                return withUser(Uri.parse(Config.ServerIP + "/h5/news").buildUpon()
                        .appendQueryParameter("entid", value(intent.getStringExtra("entid"))));
            case 23:
                return withUser(Uri.parse(Config.ServerIP + "/h5/exams").buildUpon());
            default:
                return null;
        }
    }

    /**
     * H5 页面按当前用户显示，带上用户ID和令牌
     */
    private String withUser(Uri.Builder builder) {
        // Runs after the page-specific parameter, so that parameter comes first in the query. Both
        // values are read from PreferenceUtils on each call.
        return builder.appendQueryParameter(getString(R.string.用户ID), PreferenceUtils.getUserId())
                .appendQueryParameter(getString(R.string.裘马Token), PreferenceUtils.getQM_Token())
                .build().toString();
    }

    /**
     * Turns a missing extra into "" so the query parameter is written with an empty value.
     */
    private String value(String s) {
        return s == null ? "" : s;
    }

    /**
     * Keys 12, 21 and any unknown key get "", which lets onReceivedTitle replace it with the
     * page's own title.
     */
    private String getPageTitle(int key) {
        switch (key) {
            case 11:
                return "考试";
            case 18:
                return "帮助反馈";
            case 19:
                return "错题练习";
            case 20:
                return "企业资讯";
            case 23:
                return "我的考试";
            default:
                return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页里后退
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // With no web history left, the back key falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops any pending load, then releases the WebView; it must not be used after destroy.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
