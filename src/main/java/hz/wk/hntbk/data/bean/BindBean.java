/*
 * Holds three string fields, wxisbind, tbisbind and zfbisbind, each read and written on its own;
 * values are kept as text, so callers compare strings rather than booleans.
 */
package hz.wk.hntbk.data.bean;

public class BindBean {
    private String wxisbind;
    private String tbisbind;

    public String getWxisbind() {
        return wxisbind;
    }

    public void setWxisbind(String wxisbind) {
        this.wxisbind = wxisbind;
    }

    public String getTbisbind() {
        return tbisbind;
    }

    public void setTbisbind(String tbisbind) {
        this.tbisbind = tbisbind;
    }

    /**
     * This field is declared after the methods that come before it, which Java allows; member
     * order has no effect.
     */
    private String zfbisbind;

    public String getZfbisbind() {
        return zfbisbind;
    }

    public void setZfbisbind(String zfbisbind) {
        this.zfbisbind = zfbisbind;
    }
}
