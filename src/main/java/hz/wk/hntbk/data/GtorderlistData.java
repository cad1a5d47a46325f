package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.GtorderlisBean;
import hz.wk.hntbk.data.bean.PageBean;

import java.util.List;

/**
 * Both pagination and data are set separately, and each stays null until its own setter runs.
 */
public class GtorderlistData extends BaseData {


    private PageBean pagination;
    private List<GtorderlisBean> data;


    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }

    public List<GtorderlisBean> getData() {
        return data;
    }

    public void setData(List<GtorderlisBean> data) {
        this.data = data;
    }
}
