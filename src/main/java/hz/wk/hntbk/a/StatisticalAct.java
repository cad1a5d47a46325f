/*
 * Hosts StatisticalFrg in the a_statistical_fl container of the f_statistical layout, after
 * setting dark status and navigation bar icons and system-window fitting.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.StatisticalFrg;

public class StatisticalAct extends BaseActivity {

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
        replace(R.id.a_statistical_fl,new StatisticalFrg(), null);
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_statistical;
    }

    @Override
    public void initListener() {

    }
}
