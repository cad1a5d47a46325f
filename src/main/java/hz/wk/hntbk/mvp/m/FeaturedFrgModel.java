package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IFeatured;
import hz.wk.hntbk.mvp.p.FeaturedFrgPresenter;

public class FeaturedFrgModel extends BaseFrgModel<FeaturedFrgPresenter> implements IFeatured.M {

    public FeaturedFrgModel(FeaturedFrgPresenter presente) {
        super(presente);
    }

    @Override
    public void getsuperbrandlist() {

    }

    @Override
    public void getbannerlist(Context context,int position) {
        QueryBiz biz=new QueryBiz();
        // Banner loading passes the position on together with this model's presenter.
        biz.getBannerList(context,position,mPersenter);
    }

    @Override
    public void getNavigationList(Context context, int position) {
        QueryBiz biz=new QueryBiz();
        biz.getNavigationList(context, position, mPersenter);
    }

    @Override
    public void getHotGoods(Context context, String page, String pageSize, boolean isLoadMore) {
        QueryBiz biz=new QueryBiz();
        // QueryBiz takes the presenter before page and pageSize, unlike the interface order; keep
        // this order.
        biz.getHotGoods(context,mPersenter, page,pageSize,isLoadMore);
    }

    @Override
    public void getUrl(String tpwd, String position) {
        QueryBiz biz=new QueryBiz();
        // The presenter goes between tpwd and position here, not last.
        biz.getUrl(tpwd,mPersenter,position);
    }

}
