package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.OopenredpacketBen;

/**
 * Wraps one OopenredpacketBen; data stays null until it is set.
 */
public class OopenredpacketData extends BaseData{
    private OopenredpacketBen data;

    public OopenredpacketBen getData() {
        return data;
    }

    public void setData(OopenredpacketBen data) {
        this.data = data;
    }
}
