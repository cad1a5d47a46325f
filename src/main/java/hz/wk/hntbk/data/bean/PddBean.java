/*
 * Serializable set of seven string query values: page, pagesize, keyword, sorttype, hascoupon,
 * begprice and endprice. The only constructor supplies all of them, and setters can change them
 * afterwards. Numeric values such as page and the price bounds are kept as text and are never
 * parsed or compared here.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class PddBean implements Serializable {
    /**
     * page is text, so moving to the next page means parsing, adding and formatting back, for
     * example from "1" to "2" through setPage.
     */
    private String page;
    private String pagesize;
    private String keyword;
    private String sorttype;
    private String hascoupon;
    private String begprice;
    private String endprice;

    /**
     * All seven parameters are Strings in a fixed order, so passing endprice before begprice
     * compiles and is stored as given; nothing checks that begprice is no greater than endprice.
     */
    public PddBean(String page, String pagesize, String keyword, String sorttype, String hascoupon, String begprice, String endprice) {
        this.page = page;
        this.pagesize = pagesize;
        this.keyword = keyword;
        this.sorttype = sorttype;
        this.hascoupon = hascoupon;
        this.begprice = begprice;
        this.endprice = endprice;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public String getHascoupon() {
        return hascoupon;
    }

    public void setHascoupon(String hascoupon) {
        this.hascoupon = hascoupon;
    }

    public String getBegprice() {
        return begprice;
    }

    public void setBegprice(String begprice) {
        this.begprice = begprice;
    }

    public String getEndprice() {
        return endprice;
    }

    public void setEndprice(String endprice) {
        this.endprice = endprice;
    }
}
