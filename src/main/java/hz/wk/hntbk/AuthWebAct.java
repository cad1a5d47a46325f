package hz.wk.hntbk;

import androidx.lifecycle.Observer;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import hz.wk.hntbk.a.BaseActivity;
import hz.wk.hntbk.widget.CWV;

/**
 * Taobao authorisation page: loads the "url" extra in CWV, which posts the access token on
 * "baichuanToken" when the redirect carries it; the page then closes so the waiting screen goes on.
 */
public class AuthWebAct extends BaseActivity {
    private CWV cwv;

    @Override
    public int getContentViewID() {
        return R.layout.a_auth_web;
    }

    @Override
    public void initView() {
        cwv = findViewById(R.id.a_auth_web_cwv);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        cwv.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListener() {
        LiveEventBus.get().with("baichuanToken", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                finish();
            }
        });
    }
}
