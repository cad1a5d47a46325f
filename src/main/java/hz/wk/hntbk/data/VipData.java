/*
 * Adds a list of VipBean entries to BaseData, left null until setData assigns it.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.VipBean;

import java.util.List;

public class VipData extends BaseData {
    private List<VipBean> data;

    public List<VipBean> getData() {
        return data;
    }

    public void setData(List<VipBean> data) {
        this.data = data;
    }
}
