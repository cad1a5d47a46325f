/*
 * Builds the goods fragment's arguments from the launching intent and swaps the fragment into
 * a_wh_goods_fl with dark status and navigation icons.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.wh_shop.GoodsInfoFrg;

/**
 * Shows GoodsInfoFrg for the goods id passed in the "id" extra.
 */
public class WhGoodsAct extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.a_wh_goods;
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
        GoodsInfoFrg frg = new GoodsInfoFrg();
        // A missing "id" extra is stored as null rather than skipped.
        String id = getIntent().getStringExtra("id");
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // The key is only added when non-empty, so otherwise the fragment finds it absent; VipAct
        // sends "2".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vipGoods"))) {
            bundle.putString("vipGoods", getIntent().getStringExtra("vipGoods"));
        }
        frg.setArguments(bundle);
        replace(R.id.a_wh_goods_fl, frg, null);
    }

    @Override
    public void initListener() {
    }
}
