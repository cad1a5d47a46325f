package hz.wk.hntbk.data.dto;

/**
 * Paging with a keyword (SearchBD.pagination; alone for account/getfootprintlist). The getters
 * serve fastjson, which CateFrg uses to write it.
 */
public class SearchDto {
    private String page;
    private String rows;
    private String sort;
    private String order;
    private String keyword;

    public SearchDto(String page, String rows, String sort, String order, String keyword) {
        this.page = page;
        this.rows = rows;
        this.sort = sort;
        this.order = order;
        this.keyword = keyword;
    }

    public String getPage() {
        return page;
    }

    public String getRows() {
        return rows;
    }

    public String getSort() {
        return sort;
    }

    public String getOrder() {
        return order;
    }

    public String getKeyword() {
        return keyword;
    }
}
