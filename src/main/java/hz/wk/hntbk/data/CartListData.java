/*
 * Adds a list of CartListBean entries to BaseData; the field stays null, not empty, until setData
 * runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.CartListBean;

import java.util.List;

public class CartListData extends BaseData {

    private List<CartListBean> data;

    public List<CartListBean> getData() {
        return data;
    }

    public void setData(List<CartListBean> data) {
        this.data = data;
    }
}
