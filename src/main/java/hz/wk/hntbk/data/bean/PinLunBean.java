/*
 * Holds three text values for one comment entry: the commenter's nickname, an avatar string and
 * the comment text, each read and replaced through its own getter and setter.
 */
package hz.wk.hntbk.data.bean;

public class PinLunBean {
    private String nickname;
    private String avatar;
    private String comment;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
