/*
 * Serializable pair of a goodid and a num, both strings; num is kept as text and is never parsed
 * here.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class CreateOrderDetailsBean implements Serializable {
    private String goodid;
    private String num;

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
