/*
 * Sends an order list query, given as a JSON body string, to a new QueryBiz along with the
 * isRefresh flag and its OrderListFrgPresenter.
 */
package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IOrderList;
import hz.wk.hntbk.mvp.p.OrderListFrgPresenter;

public class OrderListFrgModel extends BaseFrgModel<OrderListFrgPresenter> implements IOrderList.M {

    public OrderListFrgModel(OrderListFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void orderGetorderlist(String bodyJson, boolean isRefresh) {
       // isRefresh is forwarded untouched; this model does not choose between a refresh and a
       // further page itself.
       QueryBiz biz=new QueryBiz();
       // QueryBiz takes the presenter last, after bodyJson and isRefresh.
       biz.orderGetorderlist(bodyJson,isRefresh,mPresenter);
    }
}
