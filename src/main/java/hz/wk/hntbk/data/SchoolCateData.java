/*
 * Adds a list of SchoolCateBean entries to BaseData, null until setData stores a list reference.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.SchoolCateBean;

import java.util.List;

public class SchoolCateData extends BaseData{
    private List<SchoolCateBean> data;

    public List<SchoolCateBean> getData() {
        return data;
    }

    public void setData(List<SchoolCateBean> data) {
        this.data = data;
    }
}
