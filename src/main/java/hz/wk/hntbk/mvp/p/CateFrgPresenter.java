/*
 * Presenter for the category fragment. getcatgorygoodlist passes the context, page, category name
 * and coupon flag unchanged to a CateFrgModel created with this presenter. The BannerData result
 * reaches the bound CateFrg through returnGoodsList.
 */
package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.f.index.home.CateFrg;
import hz.wk.hntbk.mvp.i.ICate;
import hz.wk.hntbk.mvp.m.CateFrgModel;

public class CateFrgPresenter extends BaseFrgPresenter<CateFrgModel, CateFrg> implements ICate.VP {
    @Override
    public CateFrgModel getModelInstance() {
        // Called from the base constructor, before any field of this class is initialised, so it
        // must not read such fields.
        return new CateFrgModel(this);
    }

    @Override
    public void getcatgorygoodlist(Context context,String pagination, String categoryName, String hasCoupon) {
        mModel.getcatgorygoodlist(context,pagination, categoryName, hasCoupon);
    }

    @Override
    public void returnGoodsList(BannerData bannerData) {
        // mView is null before bindView and after unBindView; the reply is then dropped.
        if (mView != null) {
            mView.returnGoodsList(bannerData);
        }
    }
}
