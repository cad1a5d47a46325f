/*
 * Connects FeaturedFrg to FeaturedFrgModel. Each get method forwards its arguments to mModel, the
 * model built in getModelInstance. The model answers through the matching return method, which
 * forwards to mView. Null checks on mView drop replies when no fragment is bound, so a model reply
 * never fails on a missing view.
 */
package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.f.index.home.FeaturedFrg;
import hz.wk.hntbk.mvp.i.IFeatured;
import hz.wk.hntbk.mvp.m.FeaturedFrgModel;

/**
 * Passes each request to the model and each result back to FeaturedFrg. The type and isRefresh values
 * go through unchanged.
 */
public class FeaturedFrgPresenter extends BaseFrgPresenter<FeaturedFrgModel, FeaturedFrg> implements IFeatured.VP {
    @Override
    public FeaturedFrgModel getModelInstance() {
        // The new model is given this presenter, the receiver of the return methods below.
        return new FeaturedFrgModel(this);
    }

    @Override
    public void getbannerlist(Context context,int type) {
        mModel.getbannerlist(context,type);
    }
    @Override
    public void returnBannerData(BannerData bannerData) {
        // A reply that arrives while no fragment is bound ends here unused.
        if (mView != null) {
            mView.returnBannerData(bannerData);
        }
    }

    @Override
    public void getNavigationList(Context context, int type) {
        mModel.getNavigationList(context,type);
    }
    @Override
    public void returnNavigationList(BannerData bannerData,int type) {
        // type comes back with the data, unchanged, next to the navigation list.
        if (mView != null) {
            mView.returnNavigationList(bannerData,type);
        }
    }

    @Override
    public void returnsuperbrandlist() {

    }

    @Override
    public void getsuperbrandlist() {
        mModel.getsuperbrandlist();
    }

    @Override
    public void getHotGoods(Context context, String pageSize, String pageNum, boolean isRefresh) {
        mModel.getHotGoods(context,pageSize, pageNum,isRefresh);
    }

    @Override
    public void returnHotGoods(GoodsData goodsData, boolean isRefresh) {
        if (mView != null) {
            mView.returnHotGoods(goodsData,isRefresh);
        }
    }

    /**
     * Unlike the other requests this one takes no Context; url and type go to the model and
     * returnUrl hands both to the fragment.
     */
    @Override
    public void getUrl(String url, String type) {
        mModel.getUrl(url,type);
    }
    @Override
    public void returnUrl(String url, String type) {
        if (mView != null) {
            mView.returnUrl(url,type);
        }
    }
}
