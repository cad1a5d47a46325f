/*
 * Holds one image path string, null until setImgpath stores a value.
 */
package hz.wk.hntbk.data.bean;

public class UpLoadAvatarBean {
    private String imgpath;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }
}
