/*
 * Hosts WhShopFrg in the a_wh_fl container with dark status and navigation icons, passing the
 * "type" intent extra on as a fragment argument.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.WhShopFrg;

public class WHShopAct extends BaseActivity {
    @Override
    public int getContentViewID() {
        return R.layout.a_wh_shop;
    }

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
        String type = getIntent().getStringExtra("type");
        // A missing or empty "type" gives the fragment no arguments, so its getArguments() is null
        // in that case.
        if (TextUtils.isEmpty(type)) {
            replace(R.id.a_wh_fl, new WhShopFrg(), null);
        } else {
            WhShopFrg frg = new WhShopFrg();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            frg.setArguments(bundle);
            replace(R.id.a_wh_fl, frg, null);
        }
    }

    @Override
    public void initListener() {
    }
}
