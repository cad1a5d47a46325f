package hz.wk.hntbk.mvp.p;

import hz.wk.hntbk.data.WHOrderListData;
import hz.wk.hntbk.f.order.OrderListFrg;
import hz.wk.hntbk.mvp.i.IOrderList;
import hz.wk.hntbk.mvp.m.OrderListFrgModel;

/**
 * Fetches the order list for a type. isRefresh goes to the model and comes back with the result
 * unchanged.
 */
public class OrderListFrgPresenter extends BaseFrgPresenter<OrderListFrgModel, OrderListFrg> implements IOrderList.VP {
    @Override
    public OrderListFrgModel getModelInstance() {
        return new OrderListFrgModel(this);
    }

    @Override
    public void orderGetorderlist(String bodyJson, boolean isRefresh) {
        mModel.orderGetorderlist(bodyJson,isRefresh);
    }

    @Override
    public void returnOrderList(WHOrderListData orderListData, boolean isRefresh) {
        if (mView != null) {
            mView.returnOrderList(orderListData,isRefresh);
        }
    }
}
