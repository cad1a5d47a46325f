/*
 * Carries four independent string properties with plain accessors. It is Serializable with no
 * explicit serialVersionUID, so the stream identity is derived from the class shape, and adding or
 * renaming a field stops earlier serialized instances from being read back.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String title;
    private String imageurl;
    private String linkurl;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
