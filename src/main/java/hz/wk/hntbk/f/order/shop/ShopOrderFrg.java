/*
 * Shows the signed-in user's shop orders in a paged list that can be filtered by status. Each of
 * five tab views sets orderstatus and calls getOrder(true), which posts the paging fields and
 * status as JSON with the stored token and replaces the adapter's rows. A swipe refresh reloads in
 * the same way, while automatic load more raises page through loadMore and appends the next page.
 * The fields page, orderstatus and dataList are shared by all these paths. Tapping a row opens a
 * detail fragment, and the adapter's comment and delete callbacks open a comment screen or run a
 * confirmed delete that reloads the list.
 */
package hz.wk.hntbk.f.order.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.PostCommentAct;
import hz.wk.hntbk.adapter.ShopOrderAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GetorderlistData;
import hz.wk.hntbk.data.ShopOrderlistData;
import hz.wk.hntbk.data.bean.ShopOrderlistBean;
import hz.wk.hntbk.data.dto.TopLifeDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.f.index.ShopOrderDesFrg;
import hz.wk.hntbk.pop.DelConfirmPopupView;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * initListener registers listeners on the adapter that initData creates, so initData must have run
 * before initListener or those calls fail on a null adapter.
 */
public class ShopOrderFrg extends Baf {

    /**
     * Kept as text: loadMore parses it, adds one and turns it back into a string, and a failed
     * load more subtracts one again; "1" is the first page.
     */
    private String page = "1";
    /**
     * Fixed page size sent with every request.
     */
    private String rows = "10";
    /**
     * Sent unchanged with every request, together with sort, so the server orders results by
     * createtime in descending order.
     */
    private String order = "desc";
    private String sort = "createtime";
    /**
     * Changed only by onClick and kept between pages, so load more fetches further pages of the
     * same filter.
     */
    private String orderstatus = "";

    //空全部 1待付款 2可使用 4已过期 -1退款

    private RecyclerView recyclerView;
    /**
     * Created in initData with no rows; its load-more module drives paging.
     */
    private ShopOrderAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout all;
    private LinearLayout daizhifu;
    private LinearLayout keshiyong;
    private LinearLayout yiguoqi;
    private LinearLayout tuikuan;

    /**
     * tv1 to tv5 and line1 to line5 pair by index with all, daizhifu, keshiyong, yiguoqi and
     * tuikuan.
     */
    private TextView tv1, tv2, tv3, tv4, tv5;
    private View line1, line2, line3, line4, line5;
    /**
     * Set only by a successful fresh load and read by position in the item click listener; it
     * stays null until the first such load returns.
     */
    List<ShopOrderlistBean> dataList;

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_shop_order_rv);
        swipeRefreshLayout = view.findViewById(R.id.f_shop_order_sw);

        all = view.findViewById(R.id.f_shop_all);
        daizhifu = view.findViewById(R.id.f_shop_daizhifu);
        keshiyong = view.findViewById(R.id.f_shop_keshiyong);
        yiguoqi = view.findViewById(R.id.f_shop_yiguoqi);
        tuikuan = view.findViewById(R.id.f_shop_tuikuan);

        tv1 = view.findViewById(R.id.f_shop_tv1);
        tv2 = view.findViewById(R.id.f_shop_tv2);
        tv3 = view.findViewById(R.id.f_shop_tv3);
        tv4 = view.findViewById(R.id.f_shop_tv4);
        tv5 = view.findViewById(R.id.f_shop_tv5);

        line1 = view.findViewById(R.id.f_shop_line1);
        line2 = view.findViewById(R.id.f_shop_line2);
        line3 = view.findViewById(R.id.f_shop_line3);
        line4 = view.findViewById(R.id.f_shop_line4);
        line5 = view.findViewById(R.id.f_shop_line5);
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_shop_order;
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data, so the list stays empty until getOrder returns.
        adapter = new ShopOrderAdapter(R.layout.item_shop_order, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Every tab routes to this fragment's onClick, which tells them apart by view identity.
        all.setOnClickListener(this);
        daizhifu.setOnClickListener(this);
        keshiyong.setOnClickListener(this);
        yiguoqi.setOnClickListener(this);
        tuikuan.setOnClickListener(this);
        initLoadMore();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The detail fragment receives the tapped row's id, type and orderstatus and is
                // added into the container R.id.a_shop_order_fl.
                ShopOrderDesFrg frg = new ShopOrderDesFrg();
                Bundle bundle = new Bundle();
                bundle.putString("id", dataList.get(position).getId());
                bundle.putString("type", dataList.get(position).getType());
                bundle.putString("orderstatus", dataList.get(position).getOrderstatus());
                frg.setArguments(bundle);
                add(R.id.a_shop_order_fl, frg);
            }
        });

        adapter.setClickListener(new ShopOrderAdapter.ClickListener() {
            @Override
            public void onPinLun(String id) {
                // The comment screen gets the order id and the fixed type "shopOrder".
                Intent intent = new Intent(getActivity(), PostCommentAct.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "shopOrder");
                startActivity(intent);
            }

            @Override
            public void onDel(String id) {
                // Nothing is deleted here; delOrder first shows a confirmation popup.
                delOrder(id);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so that a later load more continues from page 2.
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
        // Load more fires on its own when the list is scrolled to its end, but not when the first
        // page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        try {
            // Raises the page before the request, e.g. "1" becomes "2"; if page is not numeric the
            // exception is swallowed and no request is sent.
            page = Integer.valueOf(page) + 1 + "";
            getOrder(false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then the tab that was tapped is matched by
        // identity.
        super.onClick(view);
        // Each branch highlights one label, shows only its underline, sets its status code and
        // reloads from page 1; for example, tuikuan sets "-1".
        if (view == all) {
            tv1.setTextColor(Color.parseColor("#ff4648"));
            tv2.setTextColor(Color.parseColor("#666666"));
            tv3.setTextColor(Color.parseColor("#666666"));
            tv4.setTextColor(Color.parseColor("#666666"));
            tv5.setTextColor(Color.parseColor("#666666"));
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            orderstatus = "";
            getOrder(true);
        } else if (view == daizhifu) {
            tv1.setTextColor(Color.parseColor("#666666"));
            tv2.setTextColor(Color.parseColor("#ff4648"));
            tv3.setTextColor(Color.parseColor("#666666"));
            tv4.setTextColor(Color.parseColor("#666666"));
            tv5.setTextColor(Color.parseColor("#666666"));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            orderstatus = "1";
            getOrder(true);
        } else if (view == keshiyong) {
            tv1.setTextColor(Color.parseColor("#666666"));
            tv2.setTextColor(Color.parseColor("#666666"));
            tv3.setTextColor(Color.parseColor("#ff4648"));
            tv4.setTextColor(Color.parseColor("#666666"));
            tv5.setTextColor(Color.parseColor("#666666"));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            orderstatus = "2";
            getOrder(true);
        } else if (view == yiguoqi) {
            tv1.setTextColor(Color.parseColor("#666666"));
            tv2.setTextColor(Color.parseColor("#666666"));
            tv3.setTextColor(Color.parseColor("#666666"));
            tv4.setTextColor(Color.parseColor("#ff4648"));
            tv5.setTextColor(Color.parseColor("#666666"));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.VISIBLE);
            line5.setVisibility(View.GONE);
            orderstatus = "4";
            getOrder(true);
        } else if (view == tuikuan) {
            tv1.setTextColor(Color.parseColor("#666666"));
            tv2.setTextColor(Color.parseColor("#666666"));
            tv3.setTextColor(Color.parseColor("#666666"));
            tv4.setTextColor(Color.parseColor("#666666"));
            tv5.setTextColor(Color.parseColor("#ff4648"));
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.VISIBLE);
            orderstatus = "-1";
            getOrder(true);
        }
    }

    /**
     * 删除确认
     */
    private void delOrder(String id) {

        // The popup's title and message come from the string resources tc_185 and tc_186.
        DelConfirmPopupView confirmPopupView = new DelConfirmPopupView(getContext(),
                getString(R.string.tc_185), getString(R.string.tc_186));
        confirmPopupView.setClickListener(new DelConfirmPopupView.ClickListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the popup, while confirm passes the same id to del.
                confirmPopupView.dismiss();
            }

            @Override
            public void onConfirm() {
                del(id);
            }
        });
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(confirmPopupView)
                .show();

    }

    /**
     * 数据列表
     *
     * @param isSw
     */
    private void getOrder(boolean isSw) {

        // a fresh list always starts at the first page
        if (isSw) {
            page = "1";
        }
        // The dto carries the current page, the page size and the sort settings; the request
        // wrapper adds orderstatus.
        TopLifeDto dto = new TopLifeDto(page, rows, order, sort, "");
        // The body is the Gson JSON of GetorderlistData, and the token stored in Hawk is sent as a
        // bearer header.
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))//token
                .content(new Gson().toJson(new GetorderlistData(dto, orderstatus)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://api.example/api/v1/shop/getorderlist")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The spinner is stopped before parsing, so it stops even if parsing
                            // throws.
                            swipeRefreshLayout.setRefreshing(false);
                            JSONObject jsonObject = JSON.parseObject(response);
                            ShopOrderlistData data = JSON.toJavaObject(jsonObject, ShopOrderlistData.class);
                            // The list changes only when the response code is 0.
                            if (data.getCode() == 0) {
                                if (isSw) {
                                    // A fresh load replaces all rows; an empty result shows the
                                    // empty view and ends paging, otherwise paging is re-armed.
                                    dataList = data.getData();
                                    adapter.setNewData(dataList);

                                    if (data.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }

                                } else {
                                    // Load more appends the page; an empty page ends paging, e.g.
                                    // with 10 rows per page, a third page with no items stops
                                    // further requests.
                                    if (data.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    } else {
                                        adapter.addData(data.getData());
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or null error from the response is caught here, so the
                            // callback does not throw.
                            Log.e("", "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner stops and the list stays; a failed load more steps the page
                        // back and offers a retry.
                        swipeRefreshLayout.setRefreshing(false);
                        // Only load more is undone: page "3" goes back to "2", so the retry that
                        // loadMoreFail offers requests page 3 again.
                        if (!isSw) {
                            page = Integer.valueOf(page) - 1 + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 删除
     *
     * @param orderId
     */
    private void del(String orderId) {
        // A GET request sends the order id as the id parameter, with the same bearer token.
        OkHttpUtils.get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))//token
                .addParams("id", orderId)//订单id
                .url("https://api.example/api/v1/Shop/delorder")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                            // On success the server's message is shown and the list reloads from
                            // page 1 with the current filter, which drops the deleted row.
                            if (data.getCode() == 0) {
                                Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                                getOrder(true);
                            }
                        } catch (Exception e) {
                            Log.e("", "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here with the starting filter, an empty orderstatus.
        getOrder(true);
    }
}
