/*
 * page and rows are strings stored unchecked; nothing ensures they are positive numbers.
 */
package hz.wk.hntbk.data.dto;

/**
 * Paging of JingXuanData (taobao/getrankinglist, taobao/getddkdatalist).
 */
public class JingXuanBean {
    private String page;
    private String rows;

    public JingXuanBean(String page, String rows) {
        this.page = page;
        this.rows = rows;
    }
}
