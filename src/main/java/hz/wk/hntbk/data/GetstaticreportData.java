/*
 * Adds one GetstaticreportBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GetstaticreportBean;

public class GetstaticreportData extends BaseData {
    private GetstaticreportBean data;

    public GetstaticreportBean getData() {
        return data;
    }

    public void setData(GetstaticreportBean data) {
        this.data = data;
    }
}
