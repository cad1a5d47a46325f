/*
 * Wraps one tag string, null until its setter runs.
 */
package hz.wk.hntbk.data.bean;

public class LikeStatusBean {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
