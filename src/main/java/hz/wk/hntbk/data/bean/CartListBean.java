/*
 * Holds one cart line as seven string properties plus a boolean check flag, each with plain
 * accessors. It is Serializable, so the flag is written out with the rest when an instance is
 * serialized.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class CartListBean implements Serializable {
    private String id;
    private String goodid;
    private String goodname;
    private String price;
    /**
     * goodnum and price are strings, so a line total needs both parsed first. For example, price
     * "2.50" and goodnum "3" give 7.50 only after conversion.
     */
    private String goodnum;
    private String attribute;
    private String coverphotourl;
    /**
     * check is a primitive, so it starts false rather than null, and its accessor is isCheck, not
     * getCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getCoverphotourl() {
        return coverphotourl;
    }

    public void setCoverphotourl(String coverphotourl) {
        this.coverphotourl = coverphotourl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
