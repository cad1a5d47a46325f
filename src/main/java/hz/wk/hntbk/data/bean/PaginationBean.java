/*
 * Serializable query object that combines a SoreBean with categoryname, hascoupon and an optional
 * keyword. Two constructors cover the cases with and without a keyword.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class PaginationBean implements Serializable {
    /**
     * Serializing this object also writes this SoreBean, which succeeds only if SoreBean is
     * serializable itself or the field is null.
     */
    private SoreBean pagination;
    private String categoryname;
    private String hascoupon;
    private String keyword;

    public PaginationBean(SoreBean pagination, String categoryname, String hascoupon, String keyword) {
        this.pagination = pagination;
        this.categoryname = categoryname;
        this.hascoupon = hascoupon;
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Omits keyword, so getKeyword returns null until setKeyword is called; otherwise it assigns
     * the same three fields as the longer constructor.
     */
    public PaginationBean(SoreBean pagination, String categoryname, String hascoupon) {
        this.pagination = pagination;
        this.categoryname = categoryname;
        this.hascoupon = hascoupon;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getHascoupon() {
        return hascoupon;
    }

    public void setHascoupon(String hascoupon) {
        this.hascoupon = hascoupon;
    }

    public SoreBean getPagination() {
        return pagination;
    }

    public void setPagination(SoreBean pagination) {
        this.pagination = pagination;
    }

}
