/*
 * Carries one list item with an id, title, creation time, read count and cover images, all as text
 * except the image list; getters and setters read and replace each value.
 */
package hz.wk.hntbk.data.bean;

import java.util.List;

public class SchoolBean {
    private String id;
    private String title;
    private String createtime;
    private String readnum;
    /**
     * Null until setCovimgs runs; the setter keeps the caller's list and the getter hands back
     * that same list.
     */
    private List<ImgBean> covimgs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public List<ImgBean> getCovimgs() {
        return covimgs;
    }

    public void setCovimgs(List<ImgBean> covimgs) {
        this.covimgs = covimgs;
    }

    /**
     * A separate type from TopLifeBean.ImgBean despite the same shape, so the two are not
     * interchangeable.
     */
    public static class ImgBean {
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}
