/*
 * Shows the a_shop layout and nothing else: all three setup hooks are empty and no status bar
 * styling is applied.
 */
package hz.wk.hntbk.a;

import hz.wk.hntbk.R;

public class ShopActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.a_shop;
    }

    @Override
    public void initListener() {

    }
}
