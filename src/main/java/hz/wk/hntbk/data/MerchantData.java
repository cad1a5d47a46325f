/*
 * Adds one MerchantBean data field to BaseData; it is null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.MerchantBean;

public class MerchantData extends BaseData{
    private MerchantBean data;

    public MerchantBean getData() {
        return data;
    }

    public void setData(MerchantBean data) {
        this.data = data;
    }
}
