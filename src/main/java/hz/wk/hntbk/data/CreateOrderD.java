package hz.wk.hntbk.data;

/**
 * Reply of a balance payment (order/createorder, shop/createorder, shop/payment): the order id.
 */
public class CreateOrderD extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderid;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
