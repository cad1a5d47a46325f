/*
 * Shows one status filter's shop orders as a paged, pull-to-refresh list and lets the user pay,
 * delete, review or open each order. Every reload builds a PDto from the page, rows, order and
 * sort fields, wraps it with status in a WHOrderDto and passes the Gson JSON to orderGetorderlist,
 * and the presenter's answer returns to returnOrderList. The isRefresh flag decides whether that
 * answer replaces or extends the adapter's data. The shared page string is advanced by load-more
 * and reset to "1" by pull-to-refresh, delete, balance payment, an Alipay result or a
 * "WxPaySuccess" event. initData needs the RecyclerView from initView, and initListener needs the
 * adapter from initData.
 */
package hz.wk.hntbk.f.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.PostCommentAct;
import hz.wk.hntbk.adapter.OrderListAdapter;
import hz.wk.hntbk.alipay.PayResult;
import hz.wk.hntbk.data.AliPayData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.WHOrderListData;
import hz.wk.hntbk.data.WxData;
import hz.wk.hntbk.data.bean.WHOrderListBean;
import hz.wk.hntbk.data.dto.OrderPaymentDto;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.data.dto.WHOrderDto;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IOrderList;
import hz.wk.hntbk.mvp.p.OrderListFrgPresenter;
import hz.wk.hntbk.pop.DelConfirmPopupView;
import hz.wk.hntbk.widget.dialog.PasswordDialog;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Fragment acting as the IOrderList.VP view; getmPresenterInstance supplies the presenter whose
 * results arrive in returnOrderList.
 */
public class OrderListFrg extends BaseFragment<OrderListFrgPresenter> implements IOrderList.VP {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number kept as a string and sent as-is. loadMore parses it with Integer.valueOf to step
     * it, and each full reload sets it back to "1".
     */
    private String page = "1";
    /**
     * Page size sent with every request.
     */
    private String rows = "10";

    /**
     * Sort direction and sort field, passed unchanged into each PDto.
     */
    private String order = "desc";
    private String sort = "createtime";

    /**
     * Order filter read from the fragment arguments in initData and put into every WHOrderDto.
     */
    private String status = "";
    /**
     * Server order id from the latest WeChat or Alipay payment response.
     */
    private String myOrderId = "";

    private OrderListAdapter adapter;
    /**
     * WeChat API handle made in initData; payOrder uses it to check the installed app and send the
     * pay request.
     */
    private IWXAPI api;

    /**
     * Maps a clicked position to its order id. Only refresh results assign it.
     */
    private List<WHOrderListBean> dataList;


    /**
     * The msg.what value that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result map from the payment thread, so the reload runs on the handler's
     * thread and not on that worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that PayTask.payV2 returned in payOrder.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Restarts at page one with isRefresh true, so the paid order's new state
                        // replaces the whole list.
                        page = "1";
                        PDto pageDto = new PDto(page, rows, order, sort);
                        WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
                        orderGetorderlist(new Gson().toJson(orderDto), true);


                    } else {
                        Log.e("", "");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };


    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_order_list_rv);
        swipeRefreshLayout = view.findViewById(R.id.f_order_list_sw);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Needs arguments holding "status". If the key is absent, status becomes null and goes
        // into every request that way.
        status = getArguments().getString("status");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive only through returnOrderList.
        adapter = new OrderListAdapter(R.layout.item_order_list, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        initLoadMore();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order detail fragment in the a_myorder_fl container and passes the
                // clicked order's id as "orderId".
                OrderDesFrg orderDesFrg = new OrderDesFrg();
                Bundle bundle = new Bundle();
                // Relies on dataList being the same list the adapter shows, so positions line up.
                bundle.putString("orderId", dataList.get(position).getId());
                orderDesFrg.setArguments(bundle);
                OrderListFrg.this.add(R.id.a_myorder_fl, orderDesFrg);
            }
        });
        // Per-row actions raised by the adapter. Pay and delete open confirmation popups first,
        // while review opens a new activity straight away.
        adapter.setOrderListListener(new OrderListAdapter.OrderListListener() {
            @Override
            public void pay(String id, String price) {
                showPay(id, price);
            }

            @Override
            public void del(String id) {

                showDel(id);
            }

            @Override
            public void pinjia(String id) {
                // Opens the comment screen for this order, tagged with type "shopOrder".
                Intent intent = new Intent(getActivity(), PostCommentAct.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "shopOrder");
                startActivity(intent);
            }

            @Override
            public void cancel(String id) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes back to page one and replaces the list.
                page = "1";
                PDto pageDto = new PDto(page, rows, order, sort);
                WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
                orderGetorderlist(new Gson().toJson(orderDto), true);
            }
        });
        // The observer is bound to this fragment's lifecycle. Any posted value, whatever errCode
        // holds, triggers the same page-one reload.
        LiveEventBus.get().with("WxPaySuccess", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errCode) {
                page = "1";
                PDto pageDto = new PDto(page, rows, order, sort);
                WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
                orderGetorderlist(new Gson().toJson(orderDto), true);
            }
        });
    }

    /**
     * Load-more fires by itself when the list is scrolled to its end. It stays off when the first
     * page does not fill the screen, so a short list makes no extra request.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Steps to the next page and requests it with isRefresh false, so returnOrderList appends the
     * rows. For example, page "2" becomes "3". The catch also swallows a NumberFormatException if
     * page is not numeric.
     */
    private void loadMore() {

        try {
            int curPage = Integer.valueOf(page) + 1;
            page = curPage + "";

            PDto pageDto = new PDto(page, rows, order, sort);
            WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
            orderGetorderlist(new Gson().toJson(orderDto), false);
        } catch (Exception e) {

        }

    }

    @Override
    public OrderListFrgPresenter getmPresenterInstance() {
        return new OrderListFrgPresenter();
    }

    /**
     * Makes the first load using the current page, which is "1" on a new instance.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PDto pageDto = new PDto(page, rows, order, sort);
        WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
        orderGetorderlist(new Gson().toJson(orderDto), true);
    }

    @Override
    public void orderGetorderlist(String param, boolean isRefresh) {
        // Passes the JSON request and the refresh flag to the presenter; returnOrderList receives
        // the same flag back.
        mPresenter.orderGetorderlist(param, isRefresh);
    }

    @Override
    public void returnOrderList(WHOrderListData whOrderListData, boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(false);
        if (whOrderListData.getCode() == 0) {
            // An empty page on refresh clears the list and shows the empty view. An empty page
            // from load-more leaves the list as it is. Either way loadMoreEnd stops further
            // paging.
            if (whOrderListData.getData().size() == 0) {
                if (isRefresh) {
                    dataList = whOrderListData.getData();
                    adapter.setNewData(whOrderListData.getData());
                    if (whOrderListData.getData().size() == 0) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                    }
                }
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                if (isRefresh) {
                    dataList = whOrderListData.getData();
                    adapter.setNewData(whOrderListData.getData());
                    if (whOrderListData.getData().size() == 0) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                    }
                } else {
                    // `dataList` is the adapter's own list since the last refresh, so addData
                    // appends to both.
                    adapter.addData(whOrderListData.getData());
                }
                // A non-empty page re-arms load-more for the next page.
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * Opens the payment dialog showing the price. Balance payment sends the password typed into
     * the dialog, while WeChat and Alipay send an empty password; each maps to the method code
     * shown above payOrder.
     */
    private void showPay(String id, String price) {
        PasswordDialog passwordDialog = new PasswordDialog(getContext(), price);

        passwordDialog.setiPassword(new PasswordDialog.IPassword() {
            @Override
            public void buyBalance(String paw) {
                payOrder(id, paw, "3");
            }

            @Override
            public void buyWx() {
                payOrder(id, "", "1");
            }

            @Override
            public void buyZfb() {
                payOrder(id, "", "2");
            }
        });

        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(passwordDialog).show();
    }

    private void showDel(String id) {
        // Confirmation popup titled and worded from the tc_185 and tc_186 strings. Cancel only
        // closes it, and confirm sends the delete request.
        DelConfirmPopupView confirmPopupView = new DelConfirmPopupView(getContext(), getString(R.string.tc_185), getString(R.string.tc_186));
        confirmPopupView.setClickListener(new DelConfirmPopupView.ClickListener() {
            @Override
            public void onCancel() {
                confirmPopupView.dismiss();
            }

            @Override
            public void onConfirm() {
                delOrder(id);
            }
        });
        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(confirmPopupView).show();
    }

    /**
     * Sends a GET with the order id and the bearer token stored in Hawk under "token". A code of 0
     * shows the server message and reloads the list.
     */
    private void delOrder(String id) {

        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .addParams("id", id)
                .url("https://api.shop.example/api/v1/order/delorder")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Clears any running refresh indicator before parsing; a parse failure
                            // is caught and only logged.
                            swipeRefreshLayout.setRefreshing(false);
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (baseData.getCode() == 0) {
                                Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                                page = "1";
                                PDto pageDto = new PDto(page, rows, order, sort);
                                WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
                                // Reloads page one with isRefresh true, so the list is replaced.
                                orderGetorderlist(new Gson().toJson(orderDto), true);
                            }

                        } catch (Exception e) {
                            Log.e("", "");
                        }

                    }
                });
    }

    // 1 wx    2 zfb   3 balance
    private void payOrder(String id, String password, String payMethod) {
        // Posts the order id, password and method as JSON. The response is first read as BaseData
        // to check its code, then read again as WxData or AliPayData to match the method.
        OrderPaymentDto orderPaymentDto = new OrderPaymentDto(id, password, payMethod);
        OkHttpUtils
                .postString()
                .url("https://api.shop.example/api/v1/order/payment")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .content(new Gson().toJson(orderPaymentDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);

                            if (baseData.getCode() == 0) {
                                // WeChat: builds a PayReq from the server's signed fields with the
                                // fixed package value "Sign=WXPay". The list reloads later when a
                                // "WxPaySuccess" event is observed.
                                if (payMethod.equals("1")) {
                                    WxData wxData = JSON.toJavaObject(jsonObject, WxData.class);
                                    // The request is sent only when the installed WeChat reports a
                                    // support level at or above this threshold; otherwise a toast
                                    // is shown.
                                    if (api.getWXAppSupportAPI() >= 620823808) {
                                        PayReq request = new PayReq();
                                        myOrderId = wxData.getData().getOrderid();
                                        request.appId = wxData.getData().getAppid();
                                        request.partnerId = wxData.getData().getPartnerid();
                                        request.prepayId = wxData.getData().getPrepayid();
                                        request.packageValue = "Sign=WXPay";
                                        request.nonceStr = wxData.getData().getNoncestr();
                                        request.timeStamp = wxData.getData().getTimestamp();
                                        request.sign = wxData.getData().getSign();

                                        api.sendReq(request);
                                    } else {
                                        Toast.makeText(getActivity(), "not supported", Toast.LENGTH_LONG).show();
                                    }

                                } else if ("2".equals(payMethod)) {
                                    // Alipay: payV2 returns only when the payment flow ends, so it
                                    // runs on a new thread. Its result map is posted to mHandler
                                    // under SDK_PAY_FLAG.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            AliPayData aliPayData = JSON.toJavaObject(jsonObject, AliPayData.class);
                                            PayTask alipay = new PayTask(getActivity());
                                            Map<String, String> result = alipay.payV2(aliPayData.getData().getPayresult(), true);
                                            Log.i("msp", result.toString());

                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                            // Set after the message is posted, on the payment
                                            // thread.
                                            myOrderId = aliPayData.getData().getOrderid();
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                } else if ("3".equals(payMethod)) {
                                    // Balance payment completes on the server, so the list is
                                    // simply reloaded from page one after the server message is shown.
                                    Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                                    page = "1";
                                    PDto pageDto = new PDto(page, rows, order, sort);
                                    WHOrderDto orderDto = new WHOrderDto(pageDto, status, "1");
                                    orderGetorderlist(new Gson().toJson(orderDto), true);
                                }
                            } else {
                                // On a non-zero code, only balance payments show the server
                                // message; WeChat and Alipay attempts show nothing.
                                if (baseData.getCode() != 0) {
                                    if ("3".equals(payMethod)) {
                                        Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Layout that holds f_order_list_rv and f_order_list_sw, which initView looks up.
     */
    @Override
    public int getContentViewID() {
        return R.layout.f_order_list;
    }
}
