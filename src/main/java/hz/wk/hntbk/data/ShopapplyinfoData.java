/*
 * Adds one ShopapplyinfoBean data field to BaseData; it stays null until setData is called.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopapplyinfoBean;

public class ShopapplyinfoData extends BaseData{
    private ShopapplyinfoBean data;

    public ShopapplyinfoBean getData() {
        return data;
    }

    public void setData(ShopapplyinfoBean data) {
        this.data = data;
    }
}
