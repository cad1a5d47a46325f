/*
 * Shows either one order's detail or the order list in a_myorder_fl, depending on whether an "id"
 * extra was supplied.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.order.MyOrderFrg;
import hz.wk.hntbk.f.order.OrderDesFrg;

public class MyOrderAct extends BaseActivity {
  
    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initData() {
        // A non-empty "id" opens OrderDesFrg, and a null or "" value falls through to the list.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            OrderDesFrg orderDesFrg = new OrderDesFrg();
            Bundle bundle = new Bundle();
            // The value is renamed on the way: the activity reads "id", but the detail fragment
            // receives it as "orderId".
            bundle.putString("orderId", getIntent().getStringExtra("id"));
            orderDesFrg.setArguments(bundle);
            replace(R.id.a_myorder_fl, orderDesFrg, null);

        } else {
            MyOrderFrg myOrderFrg = new MyOrderFrg();
            replace(R.id.a_myorder_fl, myOrderFrg, null);
        }

    }

    @Override
    public int getContentViewID() {
        return R.layout.a_my_order;
    }

    @Override
    public void initListener() {

    }
}
