package hz.wk.hntbk.data.dto;

/**
 * JSON body of onlineorder/delorder; orderid carries the order number.
 */
public class TOrderDel {
    private String orderid;
    private String ordertype;

    public TOrderDel(String orderid, String ordertype) {
        this.orderid = orderid;
        this.ordertype = ordertype;
    }
}
