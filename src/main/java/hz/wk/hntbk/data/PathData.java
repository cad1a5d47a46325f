/*
 * Adds a list of PathBean entries to BaseData, null until setData assigns a list.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.PathBean;

import java.util.List;

public class PathData extends BaseData{
    private List<PathBean> data;

    public List<PathBean> getData() {
        return data;
    }

    public void setData(List<PathBean> data) {
        this.data = data;
    }
}
