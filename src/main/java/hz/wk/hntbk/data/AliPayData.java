/*
 * Adds one AliPayBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.AliPayBean;

public class AliPayData extends BaseData {
    private AliPayBean data;

    public AliPayBean getData() {
        return data;
    }

    public void setData(AliPayBean data) {
        this.data = data;
    }
}
