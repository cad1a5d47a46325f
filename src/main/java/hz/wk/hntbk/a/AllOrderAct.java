package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.order.AllOrderFrg;

/**
 * @描述 全部订单
 */

public class AllOrderAct extends BaseActivity {


    @Override
    public int getContentViewID() {
        return R.layout.a_all_order;
    }

    @Override
    public void initView() {
        // Untagged, so the order fragment stays off the back stack and back closes the page.
        replace(R.id.a_all_order_fl, new AllOrderFrg(), null);
    }

    @Override
    public void initData() {
        // Dark status and navigation icons; fitsSystemWindows keeps content clear of the bars.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
    }

    @Override
    public void initListener() {

    }
}
