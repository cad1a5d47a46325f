/*
 * Adds one GetfinancereportBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GetfinancereportBean;

public class GetfinancereportData extends BaseData {
    private GetfinancereportBean data;

    public GetfinancereportBean getData() {
        return data;
    }

    public void setData(GetfinancereportBean data) {
        this.data = data;
    }
}
