/*
 * Holds one review row: nickname, comment text and star number. starnum is a String, so a caller
 * needing a number must parse it and handle null or non-numeric text.
 */
package hz.wk.hntbk.data.bean;

public class ShopCommitListBean {
    private String nickname;
    private String comment;
    private String starnum;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStarnum() {
        return starnum;
    }

    public void setStarnum(String starnum) {
        this.starnum = starnum;
    }
}
