/*
 * Adds one IsauditBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.IsauditBean;

public class IsauditData extends BaseData {
    private IsauditBean data;

    public IsauditBean getData() {
        return data;
    }

    public void setData(IsauditBean data) {
        this.data = data;
    }
}
