/*
 * Pairs an id with an icon location string, both stored as given with no checks and null until
 * set.
 */
package hz.wk.hntbk.data.bean;

public class SchoolCateBean {
    private String id;
    private String iconurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
