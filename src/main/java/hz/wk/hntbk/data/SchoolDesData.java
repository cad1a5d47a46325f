/*
 * Models the media-detail reply as the common code and message plus one DataBean of string fields.
 * These cover the heading (title, author, createtime, readnum, avatar), the share text and link,
 * and the body. Nothing here converts or checks the values; they are kept exactly as the reply
 * gives them.
 */
package hz.wk.hntbk.data;

/**
 * Reply of buscollege/getmediainfo; type "1" is an article (content), else a video (videourl).
 */
public class SchoolDesData extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * readnum and createtime are Strings too, so a count or a time arrives as text and is not
     * parsed here.
     */
    public static class DataBean {
        private String title;
        private String author;
        private String createtime;
        private String readnum;
        /**
         * shareurl and sharetext are kept apart, so the link and its text can be used separately.
         */
        private String shareurl;
        private String sharetext;
        /**
         * content and videourl are separate fields that a reply may fill independently; nothing in
         * this class ties either one to type.
         */
        private String content;
        private String videourl;
        private String avatar;
        private String type;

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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
