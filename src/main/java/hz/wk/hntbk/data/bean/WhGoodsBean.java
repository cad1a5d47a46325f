/*
 * Holds one goods item: id, name, current and original price, stock, cover image, description,
 * share url and text, a list of attributes and a list of images. It implements Serializable so an
 * instance can be written out whole, which also writes both lists.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;
import java.util.List;

public class WhGoodsBean implements Serializable {
    private String id;
    private String name;
    /**
     * price and originalprice are unrelated text values; no discount is derived here, so "80" and
     * "100" yield nothing until a caller parses both.
     */
    private String price;
    private String originalprice;
    /**
     * stock is text, so a caller must parse it before comparing it with a wanted quantity.
     */
    private String stock;
    private String coverphotourl;
    private String desc;
    private String shareurl;
    private String sharetext;
    private List<AttributeBean> attribute;
    /**
     * Both lists are stored by reference and are null until set.
     */
    private List<ImgBean> goodimgs;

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

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCoverphotourl() {
        return coverphotourl;
    }

    public void setCoverphotourl(String coverphotourl) {
        this.coverphotourl = coverphotourl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }

    public List<ImgBean> getGoodimgs() {
        return goodimgs;
    }

    public void setGoodimgs(List<ImgBean> goodimgs) {
        this.goodimgs = goodimgs;
    }

    /**
     * Implements Serializable so goodimgs elements can be written along with the enclosing bean.
     */
    public static class ImgBean implements Serializable {
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}
