package hz.wk.hntbk.data.dto;

/**
 * JSON body of taobao/collectgood. goodprice is the price paid (discounted or shop price); the
 * favourites list reads it back as FavoriteBean.goodprice.
 */
public class CollectgoodData {
    private String goodid;
    private String goodname;
    private String originalprice;
    private String goodpicurl;
    private String couponamount;
    private String goodprice;
    private String source;
    private String itemurl;

    public CollectgoodData(String goodid, String goodname, String originalprice, String goodpicurl, String couponamount, String goodprice, String source, String itemurl) {
        this.goodid = goodid;
        this.goodname = goodname;
        this.originalprice = originalprice;
        this.goodpicurl = goodpicurl;
        this.couponamount = couponamount;
        this.goodprice = goodprice;
        this.source = source;
        this.itemurl = itemurl;
    }
}
