/*
 * Shows a LoginFragment inside the a_shopcate_fl container of the activity_login layout, under a
 * light status bar with dark icons that fits system windows.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.login.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    public void initView() {
        // No arguments are passed, so the fragment starts with none.
        replace(R.id.a_shopcate_fl, new LoginFragment(), null);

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
        return R.layout.activity_login;
    }

    @Override
    public void initListener() {

    }
}
