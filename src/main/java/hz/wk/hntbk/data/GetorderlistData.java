/*
 * Pairs a TopLifeDto pagination object with an order status string for an order-list query. It
 * does not extend BaseData, and its only constructor takes both values, so neither can be left out
 * at creation.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.TopLifeDto;

public class GetorderlistData {

    private TopLifeDto pagination;
    private String orderstatus;

    public GetorderlistData(TopLifeDto pagination, String orderstatus) {
        this.pagination = pagination;
        this.orderstatus = orderstatus;
    }

    public TopLifeDto getPagination() {
        return pagination;
    }

    public void setPagination(TopLifeDto pagination) {
        this.pagination = pagination;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }


}
