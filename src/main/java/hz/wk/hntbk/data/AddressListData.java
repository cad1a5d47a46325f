/*
 * Adds a list of AddressListBean entries to BaseData; the field stays null, not empty, until
 * setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.AddressListBean;

import java.util.List;

public class AddressListData extends BaseData {
    private List<AddressListBean> data;

    public List<AddressListBean> getData() {
        return data;
    }

    public void setData(List<AddressListBean> data) {
        this.data = data;
    }
}
