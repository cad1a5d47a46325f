/*
 * Bundles a PDto pagination object with a category id and a top flag. It extends nothing, and
 * every value comes from the constructor, with setters to change it later.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.PDto;

public class MediadatalistData{
    private PDto pagination;
    private String categoryid;
    private String IsTop;

    public MediadatalistData(PDto pagination, String categoryid, String isTop) {
        this.pagination = pagination;
        this.categoryid = categoryid;
        // The field is IsTop with a capital I, so the parameter isTop does not shadow it and needs
        // no this prefix.
        IsTop = isTop;
    }

    public PDto getPagination() {
        return pagination;
    }

    public void setPagination(PDto pagination) {
        this.pagination = pagination;
    }

    /**
     * The accessors are spelled getCategoryId/setCategoryId, although the backing field is
     * categoryid.
     */
    public String getCategoryId() {
        return categoryid;
    }

    public void setCategoryId(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }
}
