/*
 * Hosts Tixian2Frg in the a_tixian_fl container: the fragment is placed in initView, and the
 * immersion bar (dark status and navigation icons, fitted to system windows) is set in initData.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.user.Tixian2Frg;

public class TixianAct extends BaseActivity {
    @Override
    public void initView() {
        replace(R.id.a_tixian_fl, new Tixian2Frg());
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
        return R.layout.a_tixian;
    }

    @Override
    public void initListener() {

    }
}
