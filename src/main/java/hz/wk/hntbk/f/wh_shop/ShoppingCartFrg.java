/*
 * Shows the user's shopping cart as a paged list, lets rows be checked, counted up or down and
 * deleted, and hands the rows to the order screen. getGoodsList fetches a page and either replaces
 * dataList on a refresh or appends to it on load more. page holds the current page number as a
 * string and is reset to "1" by pull-to-refresh and after each delete. The row callbacks of
 * IShopCart change checks and counts in dataList, and each change is followed by getTotalPrice and
 * a redraw, so the total text tracks the checked rows. The first fetch runs from onActivityCreated
 * and relies on the views and adapter already being set by initView and initData.
 */
package hz.wk.hntbk.f.wh_shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.CommitOrderAct;
import hz.wk.hntbk.adapter.ShopCartAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CartListData;
import hz.wk.hntbk.data.bean.CartListBean;
import hz.wk.hntbk.data.dto.DelGoodsDto;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.mvp.i.IShopCart;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ShoppingCartFrg extends Baf implements IShopCart {

    private RecyclerView recyclerView;
    private TextView totalPrice, buy;
    private CheckBox allBox;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShopCartAdapter adapter;
    /**
     * Paging and sort values sent with every list request; page is kept as a string and parsed to
     * step it, e.g. "2" becomes "3" on load more and goes back to "2" if that request fails.
     */
    private String page = "1", rows = "10", order = "desc", sort = "createtime";
    /**
     * Rows currently shown; check state and counts live on these beans, so the total, the buy
     * check and the order screen all read from here.
     */
    private List<CartListBean> dataList = new ArrayList<>();
    private ImageView ivBack;
    private RelativeLayout rvBack;

    @Override
    public int getContentViewID() {
        return R.layout.f_shopping_cart;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_shoping_cart_rv);
        totalPrice = view.findViewById(R.id.f_shoping_cart_totalPrice);
        allBox = view.findViewById(R.id.f_shoping_car_all);
        swipeRefreshLayout = view.findViewById(R.id.f_shoping_car_sf);
        buy = view.findViewById(R.id.f_shopping_cart_buy);
        ivBack = view.findViewById(R.id.ic_back3);
        rvBack = view.findViewById(R.id.ic_back3_rv);
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no rows and is given this fragment, which implements IShopCart
        // with the row callbacks further down.
        adapter = new ShopCartAdapter(R.layout.item_shop_cart, null, this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Needs the adapter built in initData, so initData must already have run.
        initLoadMore();
        ivBack.setOnClickListener(this);
        rvBack.setOnClickListener(this);
        buy.setOnClickListener(this);
        // Select-all copies the box state onto every row, then recomputes the total; it also fires
        // when a refresh unchecks a checked box, which clears every row's check.
        allBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setCheck(isChecked);
                }
                getTotalPrice(dataList);
                adapter.notifyDataSetChanged();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the list rather than appending to it.
                page = "1";
                getGoodsList(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == buy) {
            // checked becomes -1 once any row is checked, so 0 means nothing is selected.
            int checked = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck()) {
                    checked = -1;
                }
            }
            if (checked == 0) {
                Toast.makeText(getContext(), "请先选择要购买的商品", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getContext(), CommitOrderAct.class);
                Bundle bundle = new Bundle();
                // The whole dataList goes into the bundle, checked and unchecked rows alike, with
                // type "cart" beside it.
                bundle.putSerializable("data", (Serializable) dataList);
                intent.putExtra("data", bundle);
                intent.putExtra("type", "cart");
                // Checked rows' attributes are joined with commas in list order, e.g. attributes a
                // and b give "a,b" once the trailing comma is cut.
                String attrs = "";
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isCheck()) {
                        attrs += dataList.get(i).getAttribute() + ",";
                    }
                }
                if (attrs.length() > 0) {
                    attrs = attrs.substring(0, attrs.length() - 1);
                }
                intent.putExtra("attr", attrs);
                startActivity(intent);
            }
        } else if (v == ivBack || v == rvBack) {
            // Back posts 0 on the jumpWHMain channel; WHCateFrg posts the same value for its back
            // views.
            LiveEventBus.get().with("jumpWHMain").post(0);
        }
    }

    private void initLoadMore(){
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load more fires by itself near the end of the list, but not when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    private void loadMore() {
        try {
            // If page does not parse, the exception is swallowed and no request is made.
            int nextPage = Integer.parseInt(page) + 1;
            page = String.valueOf(nextPage);
            getGoodsList(false);
        } catch (Exception e) {

        }
    }


    @Override
    public void delGoods(String id) {
        delGoodsApi(id);
    }

    @Override
    public void addGoodsCount(String id, String num) {
        // The new count is the passed num plus one, not the bean's stored count, e.g. num "3" sets
        // goodnum "4"; only local state changes and no request is sent.
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equals(dataList.get(i).getId())) {
                int count = Integer.parseInt(num) + 1;
                dataList.get(i).setGoodnum(String.valueOf(count));
            }
        }
        getTotalPrice(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void minusGoodsCount(String id, String num) {
        // A count of one is left as it is, so this path never takes a row below one; otherwise num
        // "3" becomes "2".
        if (Integer.valueOf(num) == 1) {

        } else {
            for (int i = 0; i < dataList.size(); i++) {
                if (id.equals(dataList.get(i).getId())) {
                    int count = Integer.parseInt(num) - 1;
                    dataList.get(i).setGoodnum(String.valueOf(count));
                }
            }
            getTotalPrice(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkGoods(String id, boolean isCheck) {
        // Every row whose id matches gets the new check; the select-all box is not updated to
        // match.
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equals(dataList.get(i).getId())) {
                dataList.get(i).setCheck(isCheck);
            }
        }
        getTotalPrice(dataList);
        adapter.notifyDataSetChanged();
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives this fragment no custom transition animation.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load goes through the refresh path, so it replaces the list and resets the
        // total and select-all box.
        getGoodsList(true);
    }

    private void getGoodsList(Boolean isRefresh) {
        // The body is page, rows, order and sort as JSON, sent with the token stored in Hawk as a
        // bearer header.
        PDto dto = new PDto(page, rows, order, sort);

        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/good/getshopcarlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner stops and the list stays; a failed load more steps the page
                        // back and offers a retry.
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isRefresh) {
                            page = String.valueOf(Integer.parseInt(page) - 1);
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        // The spinner stops on any reply that parses, before the code is checked.
                        swipeRefreshLayout.setRefreshing(false);
                        // A nonzero code leaves the list as it is.
                        if (data.getCode() == 0) {
                            CartListData info = JSON.toJavaObject(jsonObject, CartListData.class);
                            if (isRefresh) {
                                dataList = info.getData();
                                adapter.setNewData(dataList);
                                // The reloaded rows come unchecked, so the total and the
                                // select-all box start again from nothing.
                                getTotalPrice(dataList);
                                allBox.setChecked(false);
                                // An empty first page ends load more and shows the empty view in
                                // place of rows.
                                if (info.getData().size() == 0) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                    adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                }
                            } else {
                                // An empty later page ends load more; page keeps the number just
                                // requested.
                                if (info.getData().size() == 0) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    // dataList is the adapter's own list, so addData appends to it.
                                    adapter.addData(info.getData());
                                    // The total is recomputed over the whole list, old and new
                                    // rows, after appending.
                                    getTotalPrice(dataList);
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sums price times goodnum over checked rows with BigDecimal, so decimal prices add exactly,
     * e.g. 12.50 × 2 plus 3.00 × 1 gives "28.00"; with nothing checked the text is "0", and a
     * price or count that is not a number throws NumberFormatException.
     */
    private void getTotalPrice(List<CartListBean> data) {
        BigDecimal bigDecimal = new BigDecimal("0");
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                bigDecimal = bigDecimal.add(new BigDecimal(data.get(i).getPrice()).multiply(new BigDecimal(data.get(i).getGoodnum())));
            }
        }
        totalPrice.setText(String.valueOf(bigDecimal));
    }

    /**
     * The id goes out as a one-element list of DelGoodsDto, so the body is a JSON array; on code 0
     * the server's message is toasted and the list reloads from page 1, which rebuilds dataList
     * and the total, while a failed request changes nothing.
     */
    private void delGoodsApi(String id) {
        List<DelGoodsDto> list = new ArrayList<>();
        list.add(new DelGoodsDto(id));
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/good/delshopcar")
                .content(new Gson().toJson(list))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (data.getCode() == 0) {
                            Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                            page = "1";
                            getGoodsList(true);
                        }
                    }
                });
    }

}
