package hz.wk.hntbk;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.a.BaseActivity;

/**
 * Web page for the "url" extra under the "title" extra; links open in the same view and the back
 * arrow (ic_back, wired by BaseActivity) closes it.
 */
public class MyWeb extends BaseActivity {
    private WebView webView;
    private TextView title;

    @Override
    public int getContentViewID() {
        return R.layout.a_my_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.a_my_web_wv);
        title = findViewById(R.id.a_my_web_title);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        title.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListener() {

    }
}
