/*
 * Holds one shop record in text fields: id, door photo link, name, type id and name, contact,
 * phone, address, salenum, yhqname, createtime, distince and num. It has only the implicit
 * no-argument constructor and plain accessors with no conversion, so numeric-looking values reach
 * callers as Strings that they must parse. It is Serializable with no declared serialVersionUID,
 * so adding, removing or retyping a field changes its serialized form.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class ShopBean implements Serializable {
    private String id;
    private String doorphotourl;
    private String shopname;
    private String shoptypeid;
    private String shoptypename;
    private String linkname;
    private String phonenum;
    private String address;
    /**
     * salenum and num are separate String fields, and nothing here relates or converts them.
     */
    private String salenum;
    private String yhqname;

    public String getYhqname() {
        return yhqname;
    }

    public void setYhqname(String yhqname) {
        this.yhqname = yhqname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoorphotourl() {
        return doorphotourl;
    }

    public void setDoorphotourl(String doorphotourl) {
        this.doorphotourl = doorphotourl;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoptypeid() {
        return shoptypeid;
    }

    public void setShoptypeid(String shoptypeid) {
        this.shoptypeid = shoptypeid;
    }

    public String getShoptypename() {
        return shoptypename;
    }

    public void setShoptypename(String shoptypename) {
        this.shoptypename = shoptypename;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    /**
     * These fields are declared between and after the accessors, which Java allows because field
     * lookup is by name, not position.
     */
    private String createtime;
    private String distince;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String num;

}
