/*
 * Holds five string paging fields. The constructor takes order before sort, unlike SearchDto, so
 * swapped arguments at a call site still compile.
 */
package hz.wk.hntbk.data.dto;

/**
 * Paging with the search text, in LifeShopTypeData (shop/getshopdatalist).
 */
public class ShopTypeDto {
    private String page;
    private String rows;
    private String order;
    private String sort;
    private String keyword;

    public ShopTypeDto(String page, String rows, String order, String sort, String keyword) {
        this.page = page;
        this.rows = rows;
        this.order = order;
        this.sort = sort;
        this.keyword = keyword;
    }
}
