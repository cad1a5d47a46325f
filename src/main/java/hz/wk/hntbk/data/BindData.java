package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.BindBean;

/**
 * Adds one BindBean payload to BaseData; getData returns null until set.
 */
public class BindData extends BaseData {

    private BindBean data;

    public BindBean getData() {
        return data;
    }

    public void setData(BindBean data) {
        this.data = data;
    }
}
