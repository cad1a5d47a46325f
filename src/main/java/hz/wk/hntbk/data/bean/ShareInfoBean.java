/*
 * Holds a goodname, an imglist array and a tkl string. The imglist getter and setter pass the same
 * array reference rather than a copy, so edits on either side show through.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {

    private String goodname;
    private String[] imglist;
    private String tkl;

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String[] getImglist() {
        return imglist;
    }

    public void setImglist(String[] imglist) {
        this.imglist = imglist;
    }

    public String getTkl() {
        return tkl;
    }

    public void setTkl(String tkl) {
        this.tkl = tkl;
    }

}
