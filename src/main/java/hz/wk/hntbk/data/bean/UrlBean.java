/*
 * Wraps a single url string with a getter and setter.
 */
package hz.wk.hntbk.data.bean;

public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
