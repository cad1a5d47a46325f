/*
 * Gathers one account's avatar, nickname, phonenum and invitecode together with several count
 * fields and a list of TjaccountsBean entries. All scalar values are strings and nothing is
 * computed here, so totalnum is stored as given and is never checked against ztnum or jtnum.
 */
package hz.wk.hntbk.data.bean;

import java.util.List;

public class GetcontactsBean {
    private String avatar;
    private String nickname;
    private String phonenum;
    private String invitecode;
    private String ztnum;
    private String jtnum;
    private String totalnum;
    /**
     * getTjaccounts returns the same List instance that was passed to setTjaccounts, not a copy,
     * so a change made through either reference shows in both; it is null until that setter runs.
     */
    private List<TjaccountsBean> tjaccounts;
    /**
     * jrnum and zrnum are plain text like the other counts; a caller that needs a number must
     * parse them and handle null first.
     */
    private String jrnum;
    private String zrnum;
    /**
     * hasparent is a string rather than a boolean, so callers compare its text.
     */
    private String hasparent;

    public List<TjaccountsBean> getTjaccounts() {
        return tjaccounts;
    }

    public void setTjaccounts(List<TjaccountsBean> tjaccounts) {
        this.tjaccounts = tjaccounts;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getZtnum() {
        return ztnum;
    }

    public void setZtnum(String ztnum) {
        this.ztnum = ztnum;
    }

    public String getJtnum() {
        return jtnum;
    }

    public void setJtnum(String jtnum) {
        this.jtnum = jtnum;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getJrnum() {
        return jrnum;
    }

    public void setJrnum(String jrnum) {
        this.jrnum = jrnum;
    }

    public String getZrnum() {
        return zrnum;
    }

    public void setZrnum(String zrnum) {
        this.zrnum = zrnum;
    }

    public String getHasparent() {
        return hasparent;
    }

    public void setHasparent(String hasparent) {
        this.hasparent = hasparent;
    }
}
