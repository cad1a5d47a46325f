package hz.wk.hntbk.data.dto;

/**
 * JSON body of order/payment and shop/payment; paymethod 1 WeChat, 2 Alipay, 3 balance.
 */
public class OrderPaymentDto {
    private String orderid;
    private String paypassword;
    private String paymethod;

    public OrderPaymentDto(String orderid, String paypassword, String paymethod) {
        this.orderid = orderid;
        this.paypassword = paypassword;
        this.paymethod = paymethod;
    }
}
