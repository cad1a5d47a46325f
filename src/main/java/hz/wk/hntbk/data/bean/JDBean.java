/*
 * Stores five strings given once to its constructor in the order page, rows, keyword, order, sort,
 * unlike GoodsListCateBean, which takes keyword last.
 */
package hz.wk.hntbk.data.bean;

/**
 * Paging of JDDto.
 */
public class JDBean {
    private String page;
    private String rows;
    private String keyword;
    private String order;
    private String sort;

    public JDBean(String page, String rows, String keyword, String order, String sort) {
        this.page = page;
        this.rows = rows;
        this.keyword = keyword;
        this.order = order;
        this.sort = sort;
    }
}
