package hz.wk.hntbk.mvp.i;

import hz.wk.hntbk.data.WHOrderListData;

/**
 * isRefresh given to the request comes back again with returnOrderList.
 */
public interface IOrderList {

    interface M{
        void orderGetorderlist(String bodyJson,boolean isRefresh);//订单查询
    }

    interface VP{
        void orderGetorderlist(String bodyJson,boolean isRefresh);//订单查询

        void returnOrderList(WHOrderListData data,boolean isRefresh);
    }


}
