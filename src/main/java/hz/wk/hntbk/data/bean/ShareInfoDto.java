/*
 * Pairs a goodid with a goodurl. The only constructor takes both values, so Java provides no
 * no-argument form, and the setters can replace either one later.
 */
package hz.wk.hntbk.data.bean;

public class ShareInfoDto {
    private String goodid;
    private String goodurl;

    public ShareInfoDto(String goodid, String goodurl) {
        this.goodid = goodid;
        this.goodurl = goodurl;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodurl() {
        return goodurl;
    }

    public void setGoodurl(String goodurl) {
        this.goodurl = goodurl;
    }
}
