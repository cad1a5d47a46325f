package hz.wk.hntbk.mvp.i;

import hz.wk.hntbk.data.WHOrderListData;

/**
 * isLoadMore given to the request comes back again with returnOrderList.
 */
public interface IOrderList {

    interface M{
        void orderGetorderlist(String tag,boolean isLoadMore);//订单查询
    }

    interface VP{
        void orderGetorderlist(String tag,boolean isLoadMore);//订单查询

        void returnOrderList(WHOrderListData data,boolean isLoadMore);
    }


}
