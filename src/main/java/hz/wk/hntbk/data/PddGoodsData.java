/*
 * Adds one PddGoodsBean data field to BaseData; it stays null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.PddGoodsBean;

public class PddGoodsData extends BaseData{
    private PddGoodsBean data;

    public PddGoodsBean getData() {
        return data;
    }

    public void setData(PddGoodsBean data) {
        this.data = data;
    }
}
