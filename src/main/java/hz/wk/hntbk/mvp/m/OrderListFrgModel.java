package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IOrderList;
import hz.wk.hntbk.mvp.p.OrderListFrgPresente;

public class OrderListFrgModel extends BaseFrgModel<OrderListFrgPresente> implements IOrderList.M {

    public OrderListFrgModel(OrderListFrgPresente presente) {
        super(presente);
    }

    @Override
    public void orderGetorderlist(String tag, boolean isLoadMore) {
       QueryBiz biz=new QueryBiz();
       // QueryBiz takes the presenter last, after tag and isLoadMore.
       biz.orderGetorderlist(tag,isLoadMore,mPersenter);
    }
}
