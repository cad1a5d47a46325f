/*
 * Collects five request values through its only constructor. With no setters or getters, the
 * fields can be read only by reflection.
 */
package hz.wk.hntbk.data.bean;

/**
 * Paging of GoodsListDto.
 */
public class GoodsListCateBean {
    private String page;
    private String rows;
    private String order;
    private String sort;
    private String keyword;

    public GoodsListCateBean(String page, String rows, String order, String sort, String keyword) {
        this.page = page;
        this.rows = rows;
        this.order = order;
        this.sort = sort;
        this.keyword = keyword;
    }
}
