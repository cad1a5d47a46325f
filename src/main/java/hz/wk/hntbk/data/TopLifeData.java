/*
 * Adds a list of TopLifeBean entries to BaseData; the list is null until setData assigns one.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.TopLifeBean;

import java.util.List;

public class TopLifeData extends BaseData{

    private List<TopLifeBean> data;

    public List<TopLifeBean> getData() {
        return data;
    }

    public void setData(List<TopLifeBean> data) {
        this.data = data;
    }
}
