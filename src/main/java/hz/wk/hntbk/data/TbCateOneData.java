/*
 * Adds a list of TbCateOneBean entries to BaseData; the list reference is null until setData.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.TbCateOneBean;

import java.util.List;

public class TbCateOneData extends BaseData{
    private List<TbCateOneBean> data;

    public List<TbCateOneBean> getData() {
        return data;
    }

    public void setData(List<TbCateOneBean> data) {
        this.data = data;
    }
}
