package hz.wk.hntbk.a;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.address.AddressFrg;

public class AddressAct extends BaseActivity {
    @Override
    public int getContentViewID() {
        return R.layout.a_address;
    }

    @Override
    public void initView() {
        // No tag is given, so the fragment stays off the back stack and back closes the page.
        replace(R.id.a_main_fl,new AddressFrg(),null);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
    }

    @Override
    public void initListener() {

    }
}
