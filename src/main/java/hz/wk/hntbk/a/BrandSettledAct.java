package hz.wk.hntbk.a;

import hz.wk.hntbk.R;

/**
 * @description: 品牌入驻
 */
public class BrandSettledAct extends BaseActivity {
    /**
     * Layout-only page: no views are bound and no data or listeners are set up.
     */
    @Override
    public int getContentViewID() {
        return R.layout.a_brand_settled;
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
