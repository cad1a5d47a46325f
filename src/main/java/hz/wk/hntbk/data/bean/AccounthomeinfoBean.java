/*
 * Holds one account summary as nine string properties. Each has a plain getter and setter that
 * store and return the value unchanged. There is no constructor, so the implicit no-arg one leaves
 * every field null until its setter runs. Nothing links fields to each other or checks their
 * content.
 */
package hz.wk.hntbk.data.bean;

public class AccounthomeinfoBean {
    private String nickname;
    private String avatar;
    private String invitecode;
    /**
     * income, balance and lastmonthrevenue are strings, not numbers, so a caller doing arithmetic
     * must parse them and handle null or an empty string itself.
     */
    private String income;
    private String balance;
    private String lastmonthrevenue;
    private String num;
    /**
     * parentaccountname and parentinvitecode are set independently, so one can be filled while the
     * other stays null.
     */
    private String parentaccountname;
    private String parentinvitecode;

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

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLastmonthrevenue() {
        return lastmonthrevenue;
    }

    public void setLastmonthrevenue(String lastmonthrevenue) {
        this.lastmonthrevenue = lastmonthrevenue;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getParentaccountname() {
        return parentaccountname;
    }

    public void setParentaccountname(String parentaccountname) {
        this.parentaccountname = parentaccountname;
    }

    public String getParentinvitecode() {
        return parentinvitecode;
    }

    public void setParentinvitecode(String parentinvitecode) {
        this.parentinvitecode = parentinvitecode;
    }
}
