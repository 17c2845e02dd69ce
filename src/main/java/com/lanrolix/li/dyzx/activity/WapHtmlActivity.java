/*
 * Loads the intent's URL into a WebView with JavaScript and DOM storage turned on. Both the page
 * client and the chrome client feed setPageTitle. Back steps through the page history before
 * leaving, and the WebView is destroyed along with the activity.
 */
package com.lanrolix.li.dyzx.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.base.BaseActivity;
import com.lanrolix.li.dyzx.utils.StringUtils;

/**
 * Shows the web page of the extra "external_url" (banners, adverts); the title bar shows the
 * page's title.
 */
public class WapHtmlActivity extends BaseActivity {
    @BindView(R.id.tv_nav_title)
    TextView navTitleTv;
    @BindView(R.id.wb_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap_html);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //链接在本页内打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Titles arrive both here and through onReceivedTitle; the last non-empty one
                // stays on the bar.
                setPageTitle(view.getTitle());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setPageTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("external_url"));
    }

    private void setPageTitle(String title) {
        // Empty titles are skipped, so the bar keeps the previous title instead of going blank.
        if (!StringUtils.isEmpty(title)) {
            navTitleTv.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages opened inside the view, and closes the screen only
        // when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
