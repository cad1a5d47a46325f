/*
 * Turns a category goods request into a QueryBiz call, passing the paging, category and coupon
 * strings through unchanged with the bound CateFrgPresenter.
 */
package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.ICate;
import hz.wk.hntbk.mvp.p.CateFrgPresenter;

public class CateFrgModel  extends BaseFrgModel<CateFrgPresenter> implements ICate.M {

    public CateFrgModel(CateFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getcatgorygoodlist(Context context, String pagination, String categoryName, String hasCoupon) {
        // A new QueryBiz is made for each call, so the model keeps no request state between calls.
        QueryBiz biz=new QueryBiz();
        biz.getCatgoryGoodList(context,pagination,categoryName,hasCoupon,mPresenter);
    }
}
