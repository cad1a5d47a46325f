/*
 * Wraps the PDto sent as pagination together with two string filters: the order status and a type.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of order/getorderlist; orderstatus "" means all.
 */
public class WHOrderDto {
    private PDto pagination;
    private String orderstatus;
    private String type;

    public WHOrderDto(PDto pagination, String orderstatus, String type) {
        this.pagination = pagination;
        this.orderstatus = orderstatus;
        this.type = type;
    }
}
