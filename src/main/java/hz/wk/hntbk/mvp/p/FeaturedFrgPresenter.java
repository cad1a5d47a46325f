package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.f.index.home.FeaturedFrg;
import hz.wk.hntbk.mvp.i.IFeatured;
import hz.wk.hntbk.mvp.m.FeaturedFrgModel;

/**
 * Passes each request to the model and each result back to FeaturedFrg. The type and isShow values
 * go through unchanged.
 */
public class FeaturedFrgPresenter extends BaseFrgPresenter<FeaturedFrgModel, FeaturedFrg> implements IFeatured.VP {
    @Override
    public FeaturedFrgModel getModelInstance() {
        return new FeaturedFrgModel(this);
    }

    @Override
    public void getbannerlist(Context context,int type) {
        mModel.getbannerlist(context,type);
    }
    @Override
    public void returnBannerData(BannerData bannerData) {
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
    public void getHotGoods(Context context, String catId, String page, boolean isShow) {
        mModel.getHotGoods(context,catId, page,isShow);
    }

    @Override
    public void returnHotGoods(GoodsData goodsData, boolean isShow) {
        if (mView != null) {
            mView.returnHotGoods(goodsData,isShow);
        }
    }

    @Override
    public void getUrl(String id, String type) {
        mModel.getUrl(id,type);
    }
    @Override
    public void returnUrl(String dataText, String type) {
        if (mView != null) {
            mView.returnUrl(dataText,type);
        }
    }
}
