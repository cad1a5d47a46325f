/*
 * Creates a ThirdOrderFrgModel with this presenter and declares no request or reply methods of its
 * own; its view type is CateFrg.
 */
package hz.wk.hntbk.mvp.p;

import hz.wk.hntbk.f.index.home.CateFrg;
import hz.wk.hntbk.mvp.i.IThirdOrder;
import hz.wk.hntbk.mvp.m.ThirdOrderFrgModel;

public class ThirdOrderPresenter extends BaseFrgPresenter<ThirdOrderFrgModel, CateFrg> implements IThirdOrder.VP {
    @Override
    public ThirdOrderFrgModel getModelInstance() {
        return new ThirdOrderFrgModel(this);
    }
}
