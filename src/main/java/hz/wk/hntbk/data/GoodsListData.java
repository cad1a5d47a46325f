/*
 * Adds a list of GoodsListBean entries to BaseData; the field stays null, not empty, until setData
 * runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GoodsListBean;

import java.util.List;

public class GoodsListData extends BaseData {
    private List<GoodsListBean> data;

    public List<GoodsListBean> getData() {
        return data;
    }

    public void setData(List<GoodsListBean> data) {
        this.data = data;
    }
}
