package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.BiayouBean;

import java.util.List;

/**
 * Adds a BiayouBean list to BaseData; the list is null, not empty, until set.
 */
public class BaiyouData extends BaseData {
    private List<BiayouBean> data;

    public List<BiayouBean> getData() {
        return data;
    }

    public void setData(List<BiayouBean> data) {
        this.data = data;
    }
}
