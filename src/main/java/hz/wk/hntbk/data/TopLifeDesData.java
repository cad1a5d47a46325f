/*
 * Adds one TopLifeDesBean data field to BaseData, which is null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.TopLifeDesBean;

public class TopLifeDesData extends BaseData{
    private TopLifeDesBean data;

    public TopLifeDesBean getData() {
        return data;
    }

    public void setData(TopLifeDesBean data) {
        this.data = data;
    }
}
