/*
 * Two request/reply pairs for the WhHomeFrg screen, both sent through a WhHomeFrgModel created
 * with this presenter. getbannerlist pairs with returnBannerData, and getGoodCatList pairs with
 * returnGoodCatList. Replies reach the fragment only while it is bound.
 */
package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.GoodCatListData;
import hz.wk.hntbk.f.wh_shop.WhHomeFrg;
import hz.wk.hntbk.mvp.i.IWhHome;
import hz.wk.hntbk.mvp.m.WhHomeFrgModel;

public class WhHomeFrgPresenter extends BaseFrgPresenter<WhHomeFrgModel, WhHomeFrg> implements IWhHome.VP {
    @Override
    public WhHomeFrgModel getModelInstance() {
        return new WhHomeFrgModel(this);
    }

    @Override
    public void getbannerlist(Context context, int type) {
        // The int type is passed on unchanged; this class gives it no meaning.
        mModel.getbannerlist(context, type);
    }

    @Override
    public void returnBannerData(BannerData bannerData) {
        if (mView != null) {
            mView.returnBannerData(bannerData);
        }
    }

    @Override
    public void getGoodCatList(Context context) {
        mModel.getGoodCatList(context);
    }

    @Override
    public void returnGoodCatList(GoodCatListData goodCatListData) {
        if (mView != null) {
            mView.returnGoodCatList(goodCatListData);
        }
    }
}
