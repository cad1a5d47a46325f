/*
 * Holds only a list of GoodsWareHouseBean entries and, unlike its neighbours, does not extend
 * BaseData; the list stays null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GoodsWareHouseBean;

import java.util.List;

public class GoodsWareHouseData {

    private List<GoodsWareHouseBean> data;

    public List<GoodsWareHouseBean> getData() {
        return data;
    }

    public void setData(List<GoodsWareHouseBean> data) {
        this.data = data;
    }

}
