package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.BaoyouBean;

import java.util.List;

/**
 * Adds a BaoyouBean list to BaseData; the list is null, not empty, until set.
 */
public class BaoyouData extends BaseData {
    private List<BaoyouBean> data;

    public List<BaoyouBean> getData() {
        return data;
    }

    public void setData(List<BaoyouBean> data) {
        this.data = data;
    }
}
