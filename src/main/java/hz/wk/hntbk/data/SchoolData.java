package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.SchoolBean;

import java.util.List;

/**
 * The list elements are SchoolBean, and the list may be null until setData runs.
 */
public class SchoolData extends BaseData{
    private List<SchoolBean> data;

    public List<SchoolBean> getData() {
        return data;
    }

    public void setData(List<SchoolBean> data) {
        this.data = data;
    }
}
