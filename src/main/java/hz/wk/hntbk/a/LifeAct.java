/*
 * Hosts a MerchantFrg in the a_life_fl container, passing on the "id" and "distince" strings the
 * activity was started with.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.MerchantFrg;

public class LifeAct extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
        MerchantFrg fragment = new MerchantFrg();
        Bundle bundle = new Bundle();
        // Extras are copied under the same keys, and a missing extra is stored as null, so the
        // fragment has to cope with absent values.
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("distince", getIntent().getStringExtra("distince"));
        fragment.setArguments(bundle);
        replace(R.id.a_life_fl, fragment, null);
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_life;
    }

    @Override
    public void initListener() {

    }
}
