/*
 * Adds one WHOrderListBean to BaseData, a single item where WHOrderListData holds a list.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.WHOrderListBean;

public class OrderDefData extends BaseData{
    private WHOrderListBean data;

    public WHOrderListBean getData() {
        return data;
    }

    public void setData(WHOrderListBean data) {
        this.data = data;
    }
}
