/*
 * Adds one WhGoodsBean data field to BaseData; it is null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.WhGoodsBean;

public class WhGoodsData extends BaseData{
    private WhGoodsBean data;

    public WhGoodsBean getData() {
        return data;
    }

    public void setData(WhGoodsBean data) {
        this.data = data;
    }
}
