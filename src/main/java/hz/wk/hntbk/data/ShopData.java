/*
 * Carries a list of ShopBean entries under the common code and message fields, and the list is
 * null until it is set.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopBean;

import java.util.List;

/**
 * Reply of shop/getshopdatalist.
 */
public class ShopData extends BaseData {
    private List<ShopBean> data;

    public List<ShopBean> getData() {
        return data;
    }

    public void setData(List<ShopBean> data) {
        this.data = data;
    }
}
