package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IOrderList;
import hz.wk.hntbk.mvp.p.OrderListFrgPresenter;

public class OrderListFrgModel extends BaseFrgModel<OrderListFrgPresenter> implements IOrderList.M {

    public OrderListFrgModel(OrderListFrgPresenter presente) {
        super(presente);
    }

    @Override
    public void orderGetorderlist(String tag, boolean isLoadMore) {
       QueryBiz biz=new QueryBiz();
       // QueryBiz takes the presenter last, after tag and isLoadMore.
       biz.orderGetorderlist(tag,isLoadMore,mPersenter);
    }
}
