/*
 * Adds a list of ShopCommitListBean entries to BaseData; getData returns the same list reference
 * that setData stored.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopCommitListBean;

import java.util.List;

public class ShopCommitListData extends BaseData{
    private List<ShopCommitListBean> data;

    public List<ShopCommitListBean> getData() {
        return data;
    }

    public void setData(List<ShopCommitListBean> data) {
        this.data = data;
    }
}
