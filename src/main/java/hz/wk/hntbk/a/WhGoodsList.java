/*
 * Only supplies the a_wh_goods_list layout; the view, data and listener hooks do nothing.
 */
package hz.wk.hntbk.a;

import hz.wk.hntbk.R;

public class WhGoodsList extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.a_wh_goods_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
