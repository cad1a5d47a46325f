/*
 * Adds to BaseData a list of TGetorderListBean entries and a separate PaBean pagination field. The
 * two are set independently, and each stays null until its own setter runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.PaBean;
import hz.wk.hntbk.data.bean.TGetorderListBean;

import java.util.List;

public class TGetorderListData extends BaseData {
    private List<TGetorderListBean> data;
    private PaBean pagination;

    public PaBean getPagination() {
        return pagination;
    }

    public void setPagination(PaBean pagination) {
        this.pagination = pagination;
    }

    public List<TGetorderListBean> getData() {
        return data;
    }

    public void setData(List<TGetorderListBean> data) {
        this.data = data;
    }
}
