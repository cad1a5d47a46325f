/*
 * Holds five string paging fields. The constructor takes order before sort, matching ShopTypeDto
 * but not SearchDto, so swapped arguments compile without warning.
 */
package hz.wk.hntbk.data.dto;

/**
 * Paging object of TopLifeDtoData (media/getmediadatalist) and GetorderlistData (shop/getorderlist).
 */
public class TopLifeDto {
    private String page;
    private String rows;
    private String order;
    private String sort;
    private String keyword;

    public TopLifeDto(String page, String rows, String order, String sort, String keyword) {
        this.page = page;
        this.rows = rows;
        this.order = order;
        this.sort = sort;
        this.keyword = keyword;
    }
}
