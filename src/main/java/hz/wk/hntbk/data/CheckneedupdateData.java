/*
 * Adds one CheckneedupdateBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.CheckneedupdateBean;

public class CheckneedupdateData extends BaseData {
    private CheckneedupdateBean data;

    public CheckneedupdateBean getData() {
        return data;
    }

    public void setData(CheckneedupdateBean data) {
        this.data = data;
    }
}
