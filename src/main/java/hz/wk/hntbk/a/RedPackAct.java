/*
 * Displays the a_red_package layout only, with no status bar styling, data loading or listeners.
 */
package hz.wk.hntbk.a;

import hz.wk.hntbk.R;

public class RedPackAct extends BaseActivity {

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.a_red_package;
    }

    @Override
    public void initListener() {

    }
}
