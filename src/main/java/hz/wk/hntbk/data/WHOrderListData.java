/*
 * Adds a list of WHOrderListBean entries to BaseData, where OrderDefData holds just one such bean.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.WHOrderListBean;

import java.util.List;

public class WHOrderListData extends BaseData{
    private List<WHOrderListBean> data;

    public List<WHOrderListBean> getData() {
        return data;
    }

    public void setData(List<WHOrderListBean> data) {
        this.data = data;
    }
}
