/*
 * Holds one goods listing as six strings with plain accessors and the implicit no-arg constructor,
 * so each field is null until its setter runs.
 */
package hz.wk.hntbk.data.bean;

public class GoodListBean {
    private String id;
    private String name;
    /**
     * price, originalprice and salenum are text, and nothing orders price against originalprice,
     * so any discount shown must be computed and checked by the caller after parsing.
     */
    private String price;
    private String originalprice;
    private String salenum;
    private String coverphotourl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getCoverphotourl() {
        return coverphotourl;
    }

    public void setCoverphotourl(String coverphotourl) {
        this.coverphotourl = coverphotourl;
    }
}
