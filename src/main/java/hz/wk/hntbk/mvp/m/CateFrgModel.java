package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.ICate;
import hz.wk.hntbk.mvp.p.CateFrgPresenter;

public class CateFrgModel  extends BaseFrgModel<CateFrgPresenter> implements ICate.M {

    public CateFrgModel(CateFrgPresenter presente) {
        super(presente);
    }

    @Override
    public void getcatgorygoodlist(Context context, String cid, String keyword, String page) {
        // A new QueryBiz is made for each call, so the model keeps no request state between calls.
        QueryBiz biz=new QueryBiz();
        biz.getCatgoryGoodList(context,cid,keyword,page,mPersenter);
    }
}
