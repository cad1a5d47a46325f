package hz.wk.hntbk.data.bean;

/**
 * Paging of NinecDto; alone for taobao/getdygoodlist.
 */
public class NinecBean {
    private String page;
    private String rows;

    public NinecBean(String page, String rows) {
        this.page = page;
        this.rows = rows;
    }
}
