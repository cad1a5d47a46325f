/*
 * Holds one account entry with nickname, phone number and creation time as text; the phone number
 * is stored unvalidated and the time unparsed, each null until its setter runs.
 */
package hz.wk.hntbk.data.bean;

public class TjaccountsBean {
    private String nickname;
    private String phonenum;
    private String createtime;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
