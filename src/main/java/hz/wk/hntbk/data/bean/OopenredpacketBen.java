package hz.wk.hntbk.data.bean;

public class OopenredpacketBen {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
