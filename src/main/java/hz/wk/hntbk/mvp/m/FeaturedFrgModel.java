package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IFeatured;
import hz.wk.hntbk.mvp.p.FeaturedFrgPresenter;

public class FeaturedFrgModel extends BaseFrgModel<FeaturedFrgPresenter> implements IFeatured.M {

    public FeaturedFrgModel(FeaturedFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getsuperbrandlist() {

    }

    @Override
    public void getbannerlist(Context context,int type) {
        QueryBiz biz=new QueryBiz();
        // Banner loading passes the type on together with this model's presenter.
        biz.getBannerList(context,type,mPresenter);
    }

    @Override
    public void getNavigationList(Context context, int type) {
        QueryBiz biz=new QueryBiz();
        biz.getNavigationList(context, type, mPresenter);
    }

    @Override
    public void getHotGoods(Context context, String pageSize, String pageNum, boolean isRefresh) {
        QueryBiz biz=new QueryBiz();
        // QueryBiz takes the presenter before pageSize and pageNum, unlike the interface order; keep
        // this order.
        biz.getHotGoods(context,mPresenter, pageSize,pageNum,isRefresh);
    }

    @Override
    public void getUrl(String url, String type) {
        QueryBiz biz=new QueryBiz();
        // The presenter goes between url and type here, not last.
        biz.getUrl(url,mPresenter,type);
    }

}
