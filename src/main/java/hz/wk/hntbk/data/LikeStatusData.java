/*
 * Adds a single LikeStatusBean data field to BaseData, null until setData assigns it.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.LikeStatusBean;

public class LikeStatusData extends BaseData{
    private LikeStatusBean data;

    public LikeStatusBean getData() {
        return data;
    }

    public void setData(LikeStatusBean data) {
        this.data = data;
    }
}
