package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.BingBean;

/**
 * Adds one BingBean payload to BaseData; getData returns null until set.
 */
public class BindData extends BaseData {

    private BingBean data;

    public BingBean getData() {
        return data;
    }

    public void setData(BingBean data) {
        this.data = data;
    }
}
