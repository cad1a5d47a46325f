/*
 * Carries a list of FavoriteBean entries under the common code and message fields, and data is
 * null until it is set.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.FavoriteBean;

import java.util.List;

/**
 * Reply of account/getgoodcollectlist.
 */
public class FavoriteData extends BaseData {
    private List<FavoriteBean> data;

    public List<FavoriteBean> getData() {
        return data;
    }

    public void setData(List<FavoriteBean> data) {
        this.data = data;
    }
}
