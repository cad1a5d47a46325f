package hz.wk.hntbk.data.dto;

/**
 * Paging object: page, rows (page size), order (asc/desc) and sort (field).
 */
public class PDto {
    private String page;
    private String rows;
    private String order;
    private String sort;

    public PDto(String page, String rows, String order, String sort) {
        this.page = page;
        this.rows = rows;
        this.order = order;
        this.sort = sort;
    }
}
