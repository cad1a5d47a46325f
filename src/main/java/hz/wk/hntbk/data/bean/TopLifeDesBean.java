/*
 * Holds the detail of one entry: type, title, author, avatar, creation time, read and like counts,
 * share url and text, body content and a video location, all as plain text with getter and setter
 * pairs and no logic.
 */
package hz.wk.hntbk.data.bean;

public class TopLifeDesBean {
    private String type;
    private String title;
    private String author;
    private String avatar;
    private String createtime;
    /**
     * readnum and likesnum are counts held as text; to raise one, parse it, add, and store the new
     * string, so "5" becomes "6".
     */
    private String readnum;
    private String likesnum;
    /**
     * shareurl and sharetext are separate values; neither is built from the other or from title.
     */
    private String shareurl;
    private String sharetext;
    private String content;
    /**
     * videourl and content sit side by side; nothing here chooses between them based on type.
     */
    private String videourl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getLikesnum() {
        return likesnum;
    }

    public void setLikesnum(String likesnum) {
        this.likesnum = likesnum;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
