/*
 * Holds the nine values of an order request: payment method and password, the recipient's name,
 * phone and address, a type, a remark, the item details and the cart entries. It does not extend
 * BaseData. Declaring the nine-argument constructor removes the implicit no-argument one, so every
 * instance is built with all values at once and setters then change single fields. The two lists
 * are stored by reference, not copied, so later changes to the caller's lists show up here.
 * Nothing is checked: null or empty arguments are kept exactly as passed.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.AddCartBean;
import hz.wk.hntbk.data.dto.DelGoodsDto;

import java.util.List;

public class CreateOrderData {

    private String paymethod;
    private String paypassword;
    private String receivename;
    private String receivephone;
    private String receiveaddress;
    private String type;
    private String remark;
    private List<AddCartBean> details;
    private List<DelGoodsDto> shopcar;

    public CreateOrderData(String paymethod, String paypassword, String receivename, String receivephone, String receiveaddress, String type, String remark, List<AddCartBean> details, List<DelGoodsDto> shopcar) {
        this.paymethod = paymethod;
        this.paypassword = paypassword;
        this.receivename = receivename;
        this.receivephone = receivephone;
        this.receiveaddress = receiveaddress;
        this.type = type;
        this.remark = remark;
        this.details = details;
        this.shopcar = shopcar;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceivephone() {
        return receivephone;
    }

    public void setReceivephone(String receivephone) {
        this.receivephone = receivephone;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<AddCartBean> getDetails() {
        return details;
    }

    public void setDetails(List<AddCartBean> details) {
        this.details = details;
    }

    public List<DelGoodsDto> getShopcar() {
        return shopcar;
    }

    public void setShopcar(List<DelGoodsDto> shopcar) {
        this.shopcar = shopcar;
    }



}
