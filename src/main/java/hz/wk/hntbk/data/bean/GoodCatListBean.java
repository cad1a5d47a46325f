/*
 * Holds one category entry as four strings with plain accessors, all null until set.
 */
package hz.wk.hntbk.data.bean;

public class GoodCatListBean {
    private String id;
    private String name;
    private String iconurl;
    /**
     * isShowLine is a string, not a boolean, and its getter is getIsShowLine, so the bean property
     * name keeps the is prefix.
     */
    private String isShowLine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getIsShowLine() {
        return isShowLine;
    }

    public void setIsShowLine(String isShowLine) {
        this.isShowLine = isShowLine;
    }
}
