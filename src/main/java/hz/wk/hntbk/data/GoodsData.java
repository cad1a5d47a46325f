package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GoodsBean;

import java.util.List;

/**
 * A page of goods: the Taobao, PDD and JD goods lists and searches.
 */
public class GoodsData extends BaseData {
    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }
}
