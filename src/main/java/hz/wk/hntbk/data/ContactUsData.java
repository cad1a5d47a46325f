/*
 * Adds a list of ContactUsBean entries to BaseData; the field is package-private, so classes in
 * this package can also reach it directly.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ContactUsBean;

import java.util.List;

public class ContactUsData extends BaseData {

    List<ContactUsBean> data;

    public List<ContactUsBean> getData() {
        return data;
    }

    public void setData(List<ContactUsBean> data) {
        this.data = data;
    }
}
