/*
 * Adds a list of MingXiBean entries to BaseData; the list reference is null until setData.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.MingXiBean;

import java.util.List;

public class MingXiData extends BaseData{
    private List<MingXiBean> data;

    public List<MingXiBean> getData() {
        return data;
    }

    public void setData(List<MingXiBean> data) {
        this.data = data;
    }
}
