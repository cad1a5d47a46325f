/*
 * Wraps the single string linkurl, which stays null until setLinkurl is called.
 */
package hz.wk.hntbk.data.bean;

public class JDUrlDBean {
    private String linkurl;

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
