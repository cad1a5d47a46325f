/*
 * Adds one GetcontactsBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GetcontactsBean;

public class GetcontactsData extends BaseData {
    private GetcontactsBean data;

    public GetcontactsBean getData() {
        return data;
    }

    public void setData(GetcontactsBean data) {
        this.data = data;
    }
}
