/*
 * Adds a list of ShopTypeBean entries to BaseData; the list is null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopTypeBean;

import java.util.List;

public class ShopTypeData extends BaseData{
    private List<ShopTypeBean> data;

    public List<ShopTypeBean> getData() {
        return data;
    }

    public void setData(List<ShopTypeBean> data) {
        this.data = data;
    }
}
