/*
 * Adds one GetinviteinfoBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GetinviteinfoBean;

public class GetinviteinfoData extends BaseData {
    private GetinviteinfoBean data;

    public GetinviteinfoBean getData() {
        return data;
    }

    public void setData(GetinviteinfoBean data) {
        this.data = data;
    }
}
