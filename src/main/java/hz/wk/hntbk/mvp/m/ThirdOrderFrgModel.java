/*
 * Only binds a ThirdOrderPresenter through BaseFrgModel; IThirdOrder.M declares no methods to
 * implement.
 */
package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.mvp.i.IThirdOrder;
import hz.wk.hntbk.mvp.p.ThirdOrderPresenter;

public class ThirdOrderFrgModel extends BaseFrgModel<ThirdOrderPresenter> implements IThirdOrder.M {

    public ThirdOrderFrgModel(ThirdOrderPresenter presenter) {
        super(presenter);
    }


}
