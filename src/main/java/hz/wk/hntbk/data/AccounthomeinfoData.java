/*
 * Adds one AccounthomeinfoBean payload to the members inherited from BaseData; getData returns
 * null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.AccounthomeinfoBean;

public class AccounthomeinfoData extends BaseData {
    private AccounthomeinfoBean data;

    public AccounthomeinfoBean getData() {
        return data;
    }

    public void setData(AccounthomeinfoBean data) {
        this.data = data;
    }
}
