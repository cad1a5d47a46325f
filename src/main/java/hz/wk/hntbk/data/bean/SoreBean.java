package hz.wk.hntbk.data.bean;

/**
 * Paging object (ShopCommitDto, PaginationBean; alone for taobao/getdygoodlist and taobao/getddkdatalist).
 */
public class SoreBean {
    private String page;
    private String rows;
    private String sort;
    private String order;

    public SoreBean(String page, String rows, String sort, String order) {
        this.page = page;
        this.rows = rows;
        this.sort = sort;
        this.order = order;
    }
}
