/*
 * Adds one UrlBean data field to BaseData, null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.UrlBean;

public class UrlData extends BaseData{
    private UrlBean data;

    public UrlBean getData() {
        return data;
    }

    public void setData(UrlBean data) {
        this.data = data;
    }
}
