/*
 * Adds to BaseData a PageBean for paging and the list of ShopOrderlistBean entries for that page.
 * Both fields are independent and stay null until their setters run.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShopOrderlistBean;
import hz.wk.hntbk.data.bean.PageBean;

import java.util.List;

public class ShopOrderlistData extends BaseData {


    private PageBean pagination;
    private List<ShopOrderlistBean> data;


    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }

    public List<ShopOrderlistBean> getData() {
        return data;
    }

    public void setData(List<ShopOrderlistBean> data) {
        this.data = data;
    }
}
