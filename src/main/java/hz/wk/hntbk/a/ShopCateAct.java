/*
 * Hosts a ShopCateFrg in a_shopcate_fl and hands it every extra of the starting intent as its
 * arguments.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.ShopCateFrg;

public class ShopCateAct extends BaseActivity {

    @Override
    public void initView() {
        // getExtras returns null when the intent carries no extras, and in that case the fragment
        // gets null arguments.
        Bundle bundle = getIntent().getExtras();
        ShopCateFrg shopCateFrg=new ShopCateFrg();
        shopCateFrg.setArguments(bundle);
        replace(R.id.a_shopcate_fl, shopCateFrg, null);

    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_shop_cate;
    }

    @Override
    public void initListener() {

    }

}
