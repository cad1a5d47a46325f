/*
 * Adds one ShopOrderDesBean data field to BaseData, null until setData assigns it.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopOrderDesBean;

public class ShopOrderDesData extends BaseData{
    private ShopOrderDesBean data;

    public ShopOrderDesBean getData() {
        return data;
    }

    public void setData(ShopOrderDesBean data) {
        this.data = data;
    }
}
