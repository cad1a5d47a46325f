/*
 * Holds only the page number and the row count, both as strings.
 */
package hz.wk.hntbk.data.dto;

/**
 * Paging of ThirdOrderData (onlineorder/getorderlist).
 */
public class ThirdOrderDto {
    private String page;
    private String rows;

    public ThirdOrderDto(String page, String rows) {
        this.page = page;
        this.rows = rows;
    }
}
