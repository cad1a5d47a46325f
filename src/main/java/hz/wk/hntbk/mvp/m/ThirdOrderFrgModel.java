package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.mvp.i.IThirdOrder;
import hz.wk.hntbk.mvp.p.ThirdOrderPresente;

/**
 * Only stores the presenter, since IThirdOrder.M has no methods to implement.
 */
public class ThirdOrderFrgModel extends BaseFrgModel<ThirdOrderPresente> implements IThirdOrder.M {

    public ThirdOrderFrgModel(ThirdOrderPresente presente) {
        super(presente);
    }


}
