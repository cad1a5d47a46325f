/*
 * Shows one type of online order as a paged list loaded from a server, with pull-to-refresh,
 * automatic load-more and delete-after-confirmation. getOrder posts page, rows, ordertype, begtime
 * and endtime as JSON with a bearer token read from Hawk. Depending on its flag, the reply
 * replaces or extends the adapter data and sets the adapter's load-more state. The string field
 * page is shared by all these paths: refresh and a successful delete reset it to "1", loadMore
 * raises it before requesting, and a failed load-more lowers it again. Four header tabs each open
 * a drop-down popup and highlight themselves.
 */
package hz.wk.hntbk.f.order;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.ThirdOrderAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.TGetorderListData;
import hz.wk.hntbk.data.ThirdOrderData;
import hz.wk.hntbk.data.dto.TOrderDel;
import hz.wk.hntbk.data.dto.ThirdOrderDto;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IThirdOrder;
import hz.wk.hntbk.mvp.p.ThirdOrderPresenter;
import hz.wk.hntbk.pop.DelConfirmPopupView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The four header TextViews register this fragment as their click listener, and onClick routes
 * each one to its popup.
 */
public class ThirdOrderFrg extends BaseFragment<ThirdOrderPresenter>implements
        IThirdOrder.VP {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout popLayout;
    private ThirdOrderAdapter adapter;
    /**
     * Page numbers start at 1 and are kept as text, so loadMore and the load-more error path parse
     * them to step up or down.
     */
    private String page = "1";
    /**
     * Page size sent to the server; onResponse separately treats a first page of fewer than 10
     * rows as the last page.
     */
    private String rows = "10";
    private String ordertype = "";
    /**
     * Sent as they are in every list request; no code in this class assigns begtime or endtime.
     */
    private String begtime = "";
    private String endtime = "";
    private TextView tv1, tv2, tv3, tv4, total;
    /**
     * The order here gives the indexes 0 to 3 that select uses: tv1 is 0 and tv4 is 3.
     */
    private List<TextView> tvList = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.f_third_order;
    }

    @Override
    public void initView() {
        total = view.findViewById(R.id.item_third_order_t);
        recyclerView = view.findViewById(R.id.f_third_order_rv);
        popLayout = view.findViewById(R.id.f_third_order_pop_layout);
        swipeRefreshLayout = view.findViewById(R.id.f_third_order_se);
        RelativeLayout headDismiss = view.findViewById(R.id.head_dissmiss);
        headDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dismiss area hides the head section for good; nothing in this class
                // makes it visible again.
                view.findViewById(R.id.head_o_head).setVisibility(View.GONE);
            }
        });

        tv1 = view.findViewById(R.id.f_third_order_tv1);
        tv2 = view.findViewById(R.id.f_third_order_tv2);
        tv3 = view.findViewById(R.id.f_third_order_tv3);
        tv4 = view.findViewById(R.id.f_third_order_tv4);
        tvList.add(tv1);
        tvList.add(tv2);
        tvList.add(tv3);
        tvList.add(tv4);
    }

    @Override
    public void initData() {
        // The fragment must be created with an arguments bundle, or getArguments() returns null
        // and this line throws. The type read here goes into both the list request and the delete
        // request.
        ordertype = getArguments().getString("type");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled by the first getOrder(true) call.
        adapter = new ThirdOrderAdapter(R.layout.item_third_order, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        initLoadMore();
        // initListener uses the adapter, so initData must already have run.
        adapter.setOnDelOrderListener(new ThirdOrderAdapter.onDelOrderListener() {
            @Override
            public void del(String orderid) {
                DelConfirmPopupView confirmPopupView = new DelConfirmPopupView(
                        getContext(),
                        getString(R.string.tc_185),
                        getString(R.string.tc_186));
                confirmPopupView.setClickListener(new DelConfirmPopupView.ClickListener() {
                    @Override
                    public void onCancel() {
                        confirmPopupView.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirming deletes the order under the current ordertype. On success,
                        // onlineorderDelorder reloads the list from page 1.
                        onlineorderDelorder(orderid, ordertype);
                    }
                });
                new XPopup.Builder(getContext())
                        .autoOpenSoftInput(true)
                        .asCustom(confirmPopupView)
                        .show();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before fetching makes a pull-to-refresh always reload the first
                // page, however many pages were loaded before.
                page = "1";
                getOrder(true);
            }
        });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // When auto load-more is on, scrolling to the end calls loadMore. When the first page does
        // not fill the screen, no load-more is triggered.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        try {
            // The page is raised before the request; for example, "2" becomes "3". If that request
            // fails, onError turns it back into "2". If page is not a number, the exception is
            // swallowed and no request is sent.
            int i = Integer.valueOf(page);
            page = (i + 1) + "";
            getOrder(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; then the fragment's own tab views are matched by
        // identity.
        super.onClick(v);
        if (v == tv1) {
            showShoper();
        } else {
            if (v == tv2) {
                showOrder();
            } else {
                if (v == tv3) {
                    showDate();
                } else {
                    if (v == tv4) {
                        showTuiguang();
                    }
                }
            }
        }
    }

    /**
     * Every tab is first reset to grey with the drop-down arrow, then the tab at index is turned
     * red with the other icon, so only one tab looks selected at a time.
     */
    private void select(int index, String s) {
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setTextColor(Color.parseColor("#666666"));
            setImg(tvList.get(i), R.mipmap.taobao_xiala);
        }
        tvList.get(index).setTextColor(Color.parseColor("#ffff4648"));
        setImg(tvList.get(index), R.mipmap.shang1);
    }

    private void setImg(TextView tv, int id) {
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // minimum size; without this the icon would draw with empty bounds.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public ThirdOrderPresenter getmPresenterInstance() {
        return new ThirdOrderPresenter();
    }

    /**
     * Each tap builds a new full-width popup under popLayout. A background drawable plus
     * outside-touchable and focusable lets a tap outside or the back key close it. The tab is
     * highlighted after the popup is shown.
     */
    private void showShoper() {
        PopupWindowCompat popupwindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_shoper, null);
        popupwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(view);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.showAsDropDown(popLayout, 0, 0);

        select(0, "");
    }

    /**
     * Same popup setup as showShoper, with the pop_order layout and tab index 1.
     */
    private void showOrder() {
        PopupWindowCompat popupwindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_order, null);
        popupwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(view);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.showAsDropDown(popLayout, 0, 0);

        select(1, "");
    }

    /**
     * Same popup setup as showShoper, with the pop_data layout and tab index 2.
     */
    private void showDate() {
        PopupWindowCompat popupwindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_data, null);
        popupwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(view);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.showAsDropDown(popLayout, 0, 0);

        select(2, "");
    }

    /**
     * Same popup setup as showShoper, with the pop_tuiguang layout and tab index 3.
     */
    private void showTuiguang() {
        PopupWindowCompat popupwindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_tuiguang, null);
        popupwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setContentView(view);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.showAsDropDown(popLayout, 0, 0);

        select(3, "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load happens here as a refresh, so page must still be "1" at this point.
        getOrder(true);
    }

    /**
     * isRefresh true replaces the adapter data with this page; isRefresh false appends it to what
     * is already shown.
     */
    private void getOrder(boolean isRefresh) {
        // The request body is the pagination object plus ordertype and the two time strings,
        // serialised by Gson.
        ThirdOrderDto thirdOrderDto = new ThirdOrderDto(page, rows);
        ThirdOrderData thirdOrderData = new ThirdOrderData(thirdOrderDto, ordertype, begtime, endtime);

        String json = new Gson().toJson(thirdOrderData);
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.shop.example/api/v1/onlineorder/getorderlist")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the refresh spinner stops and the list stays as it
                        // was; a failed load more steps the page back and offers a retry.
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            // Undoes the increment loadMore made, so the retry offered by
                            // loadMoreFail asks for the same page again.
                            page = (Integer.valueOf(page) - 1) + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner stops before parsing, so it stops even when the body cannot
                        // be parsed or the code is not 0.
                        swipeRefreshLayout.setRefreshing(false);

                        try {
                            JSONObject object = JSON.parseObject(response);
                            TGetorderListData getorderListData = JSON.toJavaObject(object, TGetorderListData.class);
                            // When the code is not 0, the list and the load-more state are left
                            // untouched.
                            if (getorderListData.getCode() == 0) {
                                // The count label shows the server's total across all pages, not
                                // the number of rows loaded so far.
                                total.setText("订单数：" + getorderListData.getPagination().getTotal() + "单");
                                if (isRefresh) {
                                    // An empty first page clears any old rows, shows the empty
                                    // view and ends load-more, so scrolling asks for nothing
                                    // further.
                                    if (getorderListData.getData().size() == 0) {
                                        adapter.setNewData(getorderListData.getData());
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    } else {
                                        // A first page of fewer than 10 rows is taken as the whole
                                        // list. For example, 7 rows ends load-more, while exactly
                                        // 10 rows allows another request. If the total is exactly
                                        // 10, that next request returns 0 rows and takes the empty
                                        // branch below.
                                        if (getorderListData.getData().size() < 10) {
                                            adapter.setNewData(getorderListData.getData());
                                            adapter.getLoadMoreModule().loadMoreEnd();
                                        } else {
                                            adapter.setNewData(getorderListData.getData());
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // An empty later page ends load-more. page keeps the raised
                                    // number, and a later refresh resets it.
                                    if (getorderListData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    } else {
                                        adapter.addData(getorderListData.getData());
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or has no data or pagination, throws here;
                            // the error is logged and the list is left as it was.
                            Log.e("ASDF", e.toString());
                        }
                    }
                });
    }

    /**
     * Sends the order id and type as JSON, using the same bearer header as the list request.
     */
    private void onlineorderDelorder(String orderid, String ordertype) {
        TOrderDel tOrderDel = new TOrderDel(orderid, ordertype);

        String json = new Gson().toJson(tOrderDel);
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.shop.example/api/v1/onlineorder/delorder")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = JSON.parseObject(response);
                            BaseData data = JSON.toJavaObject(object, BaseData.class);

                            // After a successful delete the list is reloaded from page 1, not just
                            // the one row removed, so the count label is refreshed too.
                            if (data.getCode() == 0) {
                                page = "1";
                                getOrder(true);
                            }

                            // The server's message is shown whatever the code, so a refused delete
                            // shows its reason as well.
                            Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }

                    // A network error on delete changes nothing on screen: no toast and no reload.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
