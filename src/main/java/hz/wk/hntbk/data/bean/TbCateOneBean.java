/*
 * Holds a category id and name plus an isSelect flag. The flag is a String, not a boolean, so
 * callers compare its text and must handle null.
 */
package hz.wk.hntbk.data.bean;

public class TbCateOneBean {
    private String id;
    private String name;
    private String isSelect;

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

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
