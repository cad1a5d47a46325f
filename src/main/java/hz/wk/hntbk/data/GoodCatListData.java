/*
 * Adds a list of GoodCatListBean entries to BaseData; the field stays null, not empty, until
 * setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GoodCatListBean;

import java.util.List;

public class GoodCatListData extends BaseData {
    private List<GoodCatListBean> data;

    public List<GoodCatListBean> getData() {
        return data;
    }

    public void setData(List<GoodCatListBean> data) {
        this.data = data;
    }
}
