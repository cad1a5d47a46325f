/*
 * Places a ShopOrderFrg with no arguments into the a_shop_order_fl container and applies a light
 * status bar with dark status and navigation icons that fits system windows.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.order.shop.ShopOrderFrg;

public class ShopOrderAct extends BaseActivity {

    @Override
    public void initView() {
        replace(R.id.a_shop_order_fl, new ShopOrderFrg(), null);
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
        return R.layout.a_shop_order;
    }

    @Override
    public void initListener() {

    }
}
