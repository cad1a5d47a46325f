/*
 * Adds a list of OpenPddDataBean entries to BaseData; setData stores the given list reference
 * directly.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.OpenPddDataBean;

import java.util.List;

public class OpenPddData extends BaseData{
    private List<OpenPddDataBean> data;

    public List<OpenPddDataBean> getData() {
        return data;
    }

    public void setData(List<OpenPddDataBean> data) {
        this.data = data;
    }
}
