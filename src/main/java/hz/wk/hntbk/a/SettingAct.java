/*
 * Shows either the user info screen or the settings screen in a_setting_fl, chosen by the "type"
 * extra.
 */
package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.user.SettingFrg;
import hz.wk.hntbk.f.index.user.UserInfoFrg;

public class SettingAct extends BaseActivity {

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
        // Comparing from the constant avoids calling equals on null: only "0" opens UserInfoFrg,
        // and a missing or any other type opens SettingFrg.
        if ("0".equals(getIntent().getStringExtra("type"))){
            replace(R.id.a_setting_fl, new UserInfoFrg());
        }else {
            replace(R.id.a_setting_fl, new SettingFrg());
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_setting;
    }

    @Override
    public void initListener() {

    }
}
