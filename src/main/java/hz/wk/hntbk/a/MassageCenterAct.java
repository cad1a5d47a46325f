/*
 * Shows the a_message layout under a light status bar with dark status and navigation icons, and
 * loads no data and wires no listeners.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;

public class MassageCenterAct extends BaseActivity {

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
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_message;
    }

    @Override
    public void initListener() {

    }
}
