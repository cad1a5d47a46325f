package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.AchoolBean;

import java.util.List;

/**
 * The list elements are AchoolBean, and the list may be null until setData runs.
 */
public class SchoolData extends BaseData{
    private List<AchoolBean> data;

    public List<AchoolBean> getData() {
        return data;
    }

    public void setData(List<AchoolBean> data) {
        this.data = data;
    }
}
