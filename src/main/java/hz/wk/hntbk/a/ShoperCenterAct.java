/*
 * Places a ShoperCenterFrg with no arguments into the a_shoper_center_fl container and applies a
 * light status bar with dark status and navigation icons that fits system windows.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.user.ShoperCenterFrg;

public class ShoperCenterAct extends BaseActivity {

    @Override
    public void initView() {
        replace(R.id.a_shoper_center_fl, new ShoperCenterFrg(), null);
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
        return R.layout.a_shoper_center;
    }

    @Override
    public void initListener() {

    }
}
