/*
 * Adds one WxBean data field to BaseData, null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.WxBean;

public class WxData extends BaseData{
    private WxBean data;

    public WxBean getData() {
        return data;
    }

    public void setData(WxBean data) {
        this.data = data;
    }
}
