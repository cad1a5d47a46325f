/*
 * Wraps a single schema_url string, null until its setter runs, and the underscore carries into
 * getSchema_url.
 */
package hz.wk.hntbk.data.bean;

public class OpenPddDataBean {
    private String schema_url;

    public String getSchema_url() {
        return schema_url;
    }

    public void setSchema_url(String schema_url) {
        this.schema_url = schema_url;
    }
}
