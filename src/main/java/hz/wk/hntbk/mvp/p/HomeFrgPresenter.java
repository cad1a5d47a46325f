/*
 * Passes the home fragment's getsuperbrandlist request, with its Context, to a HomeFrgModel
 * created with this presenter. The TbCateOneData result goes to the bound HomeFrg through
 * returnSuperbrandlist, and is dropped if no view is bound.
 */
package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.data.TbCateOneData;
import hz.wk.hntbk.f.index.home.HomeFrg;
import hz.wk.hntbk.mvp.i.IHomeFrgInfo;
import hz.wk.hntbk.mvp.m.HomeFrgModel;

public class HomeFrgPresenter extends BaseFrgPresenter<HomeFrgModel, HomeFrg> implements IHomeFrgInfo.VP {
    @Override
    public HomeFrgModel getModelInstance() {
        return new HomeFrgModel(this);
    }

    @Override
    public void getsuperbrandlist(Context context) {
        mModel.getsuperbrandlist(context);
    }

    @Override
    public void returnSuperbrandlist(TbCateOneData data) {
        if (mView != null) {
            mView.returnSuperbrandlist(data);
        }
    }
}
