/*
 * A WebView subclass that turns on JavaScript, wide viewport and pinch zoom, and installs one
 * WebViewClient through init(), which all three constructors call. Every link the page follows is
 * intercepted. If the URL holds an access token followed by a token type parameter, the token text
 * between them is posted on a LiveEventBus channel. The URL is then loaded in this same view. When
 * a page finishes loading, the listener from setPageFinishedListener, if any, is told.
 */
package hz.wk.hntbk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class CWV extends WebView {
    /**
     * Null until setPageFinishedListener is called; onPageFinished checks for null, so no callback
     * fires before then.
     */
    private OnPageFinishedListener listener;
    ProgressBar progressBar;
    private String payMethod = ""; //付款方式
    private String receiver_name;
    private String receiver_province;
    private String receiver_city;
    private String receiver_area;
    private String order_amount;
    private String coupon_amount;
    private String order_id;
    private String transportation_costs;

    public CWV(Context context) {
        super(context);
        init();
    }

    public CWV(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CWV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor runs this after super, so the settings and client apply whether the view is
     * inflated from XML or created in code.
     */
    private void init() {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // Built-in zoom stays on while its on-screen buttons are hidden, so pinch zoom works
        // without the zoom control overlay.
        getSettings().setDisplayZoomControls(false);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both markers must be present. The token is the text from the end of
                // "access_token=" up to "&token_type". For example, with
                // ...#access_token=abc&token_type=bearer, start+13 lands on 'a' and end on '&',
                // giving "abc".
                int start =  url.indexOf("access_token");
                int end = url.indexOf("&token_type");
                if (start!=-1 && end!=-1){
                    // skip "access_token="
                    String access_token = url.substring(start+13,end);
                    LiveEventBus.get().with("baichuanToken").post(access_token);
                    Log.e("","");
                }

                // Loading the URL here and returning true keeps navigation inside this view,
                // whether or not a token was found.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener!=null) {
                    listener.onPageFinished();
                }

            }
        });
    }

    /**
     * @param payMethod 付款方式
     */
    public void setPayMethod(String payMethod,String receiver_name,String receiver_province,String receiver_city,String receiver_area, String order_amount,String coupon_amount,String order_id,String transportation_costs) {
        this.payMethod = payMethod;
        this.receiver_name = receiver_name;
        this.receiver_province = receiver_province;
        this.receiver_city = receiver_city;
        this.receiver_area = receiver_area;
        this.order_amount = order_amount;
        this.coupon_amount = coupon_amount;
        this.order_id = order_id;
        this.transportation_costs = transportation_costs;
    }

    /**
     * Replaces any earlier listener; passing null turns the page-finished callback off.
     */
    public void setPageFinishedListener(OnPageFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnPageFinishedListener{
        void onPageFinished();
    }
}
