package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.OpenredpacketBean;

/**
 * Wraps one OpenredpacketBean; data stays null until it is set.
 */
public class OpenredpacketData extends BaseData{
    private OpenredpacketBean data;

    public OpenredpacketBean getData() {
        return data;
    }

    public void setData(OpenredpacketBean data) {
        this.data = data;
    }
}
