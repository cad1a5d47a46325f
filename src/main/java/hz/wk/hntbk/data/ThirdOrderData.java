/*
 * Bundles a ThirdOrderDto pagination object with an order type and begin and end times, all given
 * to the constructor. It extends nothing.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.ThirdOrderDto;

public class ThirdOrderData{
    private ThirdOrderDto pagination;
    private String ordertype;
    /**
     * Begin and end times are kept as plain strings, so nothing here parses them or checks that
     * begtime comes before endtime.
     */
    private String begtime;
    private String endtime;

    /**
     * There is no no-argument constructor, so every instance is built with all four values.
     */
    public ThirdOrderData(ThirdOrderDto pagination, String ordertype, String begtime, String endtime) {
        this.pagination = pagination;
        this.ordertype = ordertype;
        this.begtime = begtime;
        this.endtime = endtime;
    }

    public ThirdOrderDto getPagination() {
        return pagination;
    }

    public void setPagination(ThirdOrderDto pagination) {
        this.pagination = pagination;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getBegtime() {
        return begtime;
    }

    public void setBegtime(String begtime) {
        this.begtime = begtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
