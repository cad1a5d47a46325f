/*
 * Adds a list of GoodListBean entries to BaseData; the field stays null, not empty, until setData
 * runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GoodListBean;

import java.util.List;

public class GoodListData extends BaseData {
    private List<GoodListBean> data;

    public List<GoodListBean> getData() {
        return data;
    }

    public void setData(List<GoodListBean> data) {
        this.data = data;
    }
}
