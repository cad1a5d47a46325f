/*
 * Passes the goods fragment's requests unchanged to a GoodsFrgModel created with this presenter:
 * getTbData, getPdd, getJD and getJDUrl. Two kinds of reply come back through this class,
 * returnPddData with a PddGoodsBean and returnUrl with a JDUrlData. Each is handed to the bound
 * GoodsFrg, or dropped when no view is bound.
 */
package hz.wk.hntbk.mvp.p;

import android.app.Activity;

import hz.wk.hntbk.data.bean.GoodsDto;
import hz.wk.hntbk.data.bean.JDUrlBean;
import hz.wk.hntbk.data.bean.JDUrlData;
import hz.wk.hntbk.data.bean.PddGoodsBean;
import hz.wk.hntbk.f.GoodsFrg;
import hz.wk.hntbk.mvp.i.IGoods;
import hz.wk.hntbk.mvp.m.GoodsFrgModel;

public class GoodsFrgPresenter extends BaseFrgPresenter<GoodsFrgModel, GoodsFrg> implements IGoods.VP {
    @Override
    public GoodsFrgModel getModelInstance() {
        return new GoodsFrgModel(this);
    }

    @Override
    public void getTbData(Activity activity, GoodsDto goodsDto) {
        // Only this request carries an Activity; the other three need just their bean.
        mModel.getTbData(activity,goodsDto);
    }

    @Override
    public void getPdd(GoodsDto goodsDto) {
        mModel.getPdd(goodsDto);
    }

    @Override
    public void getJD(GoodsDto goodsDto) {
        mModel.getJD(goodsDto);
    }
    @Override
    public void returnPddData(PddGoodsBean pddGoodsBean) {
        if (mView != null) {
            mView.returnPddData(pddGoodsBean);
        }
    }

    @Override
    public void getJDUrl(JDUrlBean jdUrlBean) {
        mModel.getJDUrl(jdUrlBean);
    }

    @Override
    public void returnUrl(JDUrlData data) {
        if (mView != null) {
            mView.returnUrl(data);
        }
    }
}
