package hz.wk.hntbk.data.dto;

/**
 * One goods line: JSON body of good/addshopcar, and an element of CreateOrderData.details.
 * attribute is "name:value,name:value".
 */
public class AddCartBean {
    private String goodid;
    private String goodnum;
    private String attribute;

    public AddCartBean(String goodid, String goodnum, String attribute) {
        this.goodid = goodid;
        this.goodnum = goodnum;
        this.attribute = attribute;
    }
}
