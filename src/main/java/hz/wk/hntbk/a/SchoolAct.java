/*
 * Places a SchoolFrg with no arguments into the a_school_fl container and sets a light status bar
 * with dark icons that fits system windows.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.school.SchoolFrg;

public class SchoolAct extends BaseActivity {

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
        replace(R.id.a_school_fl, new SchoolFrg(), null);
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_school;
    }

    @Override
    public void initListener() {

    }
}
