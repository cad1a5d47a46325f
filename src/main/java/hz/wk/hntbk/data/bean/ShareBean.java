/*
 * Holds a url, fixed at construction since it has no setter, and a check value that setCheck can
 * replace.
 */
package hz.wk.hntbk.data.bean;

public class ShareBean {
    private String url;
    private String check;

    public ShareBean(String url, String check) {
        this.url = url;
        this.check = check;
    }

    public String getUrl() {
        return url;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
