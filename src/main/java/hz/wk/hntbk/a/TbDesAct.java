/*
 * Hands a URL from the launching intent to AlibcTrade.openByUrl together with this screen's
 * WebView, so the SDK renders the page inside the activity. initView must look up the WebView
 * before initData calls openByUrl, because the field is passed straight to the SDK. The page and
 * progress callbacks only defer to default WebView behaviour, and the trade callback only logs, so
 * neither a finished trade nor a failure changes the screen.
 */
package hz.wk.hntbk.a;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import hz.wk.hntbk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the "url" extra to the Alibc trade SDK inside this screen's WebView, which stays open to
 * show the page.
 */
public class TbDesAct extends BaseActivity {
    @Override
    public void initView() {
        webView=findViewById(R.id.a_tb_des_wev);
    }

    @Override
    public void initData() {
        openByUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_tb_des;
    }

    @Override
    public void initListener() {

    }

    private WebView webView;

    private void openByUrl(String url) {
        // 设置页面打开方式
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setBackUrl("alisdk://");

        //设置渠道参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        // The adzone value also carries the app key, after a comma in the same string.
        alibcTaokeParams.setAdzoneid("YOUR_ADZONE_ID,appkey:YOUR_APP_KEY");

        // 使用WebView打开页面
        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(
                TbDesAct.this,
                "",
                url,
                webView,
                new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                    }
                },
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);

                    }
                },
                alibcShowParams,
                alibcTaokeParams,
                trackParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //打开电商组件，用户交易处理完成后关闭电商组件页面的回调
                        AlibcLogger.i("WebViewActivity", "request success");
                    }


                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件，发生错误时的回调
                        AlibcLogger.e("WebViewActivity", "code=" + code + ", msg=" + msg);
                    }
                });
    }
}
