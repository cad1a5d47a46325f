/*
 * Shows one category's products as a paged list with pull-to-refresh, endless scrolling, three
 * sort buttons and a toggle between a two-column grid and a one-column list. initView binds the
 * views, initData sets up the grid adapter and reads the category name, and initListener wires the
 * clicks, refresh and load-more; initListener uses the adapter made in initData, so that must run
 * first. onActivityCreated starts the first fetch. onLoad posts page, rows, sort, order, category
 * and the coupon flag as JSON, then replaces or extends dataList and mirrors the change into
 * whichever adapters exist. Item clicks read dataList by position to open the detail screen.
 */
package hz.wk.hntbk.f.index.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.adapter.CateGoodsAdapter;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.data.bean.PaginationBean;
import hz.wk.hntbk.data.bean.SoreBean;
import hz.wk.hntbk.data.dto.SearchDto;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.ICate;
import hz.wk.hntbk.mvp.p.CateFrgPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CateFrg extends BaseFragment<CateFrgPresenter> implements ICate.VP {
    private String categoryname;
    private RecyclerView recyclerView;
    private CateGoodsAdapter adapter;
    private GoodsListAdapter hotAdapter;
    /**
     * Page number kept as a decimal string. loadMore adds one, refresh and every sort tap reset it
     * to "1", and a failed append subtracts one again.
     */
    private String page = "1";
    private String rows = "20";
    /**
     * Sort key sent to the server: "total_sales", "tk_rate" or "price", chosen by the three sort
     * buttons.
     */
    private String sort = "total_sales";
    private String hascoupon = "1";
    private String start_price = null;
    private String end_price = null;
    /**
     * One direction shared by all three sort buttons. Each tap flips it between "des" and "asc".
     */
    private String order = "des";
    private TextView tvPeople, tvCommission, tvPrice;
    private ImageView ivListType;
    /**
     * "0" means the grid with adapter is showing, "1" means the vertical list with hotAdapter.
     */
    private String listType = "0";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every item loaded so far, in display order. Each adapter gets its own copy, so this
     * list is the one item clicks index into.
     */
    private List<GoodsBean> dataList = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_cate_goods);
        tvPeople = view.findViewById(R.id.f_cate_people);
        tvCommission = view.findViewById(R.id.f_cate_commission);
        tvPrice = view.findViewById(R.id.f_cate_price);
        ivListType = view.findViewById(R.id.f_cate_list_typpe);
        swipeRefreshLayout = view.findViewById(R.id.f_cate_goods_sw);
    }

    @Override
    public CateFrgPresenter getmPresenterInstance() {
        return new CateFrgPresenter();
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_cate;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void initData() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; onLoad fills it after the first response arrives.
        adapter = new CateGoodsAdapter(R.layout.item_cate_goods, null);
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when no arguments were passed, and is then sent as null in the request
            // body.
            categoryname = bundle.getString("categoryname");
        }
    }

    @Override
    public void initListener() {
        // Shows the spinner before the first load; both onLoad callbacks clear it.
        swipeRefreshLayout.setRefreshing(true);
        tvPeople.setOnClickListener(this);
        tvCommission.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        ivListType.setOnClickListener(this);
        initLoadMore();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1, and onLoad(true) replaces the current
                // items rather than appending.
                page = "1";
                onLoad(true);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position matches dataList because the adapter's copy holds the same items in
                // the same order.
                GoodsBean bean = dataList.get(position);
                Intent intent = new Intent(getActivity(), GoodsAct.class);
                intent.putExtra("type", "1");
                intent.putExtra("goodid", bean.getNum_iid());
                intent.putExtra("couponstarttime", bean.getCoupon_start_time());
                intent.putExtra("couponendtime", bean.getCoupon_end_time());
                intent.putExtra("hascoupon", bean.getHascoupon());
                intent.putExtra("couponamount", bean.getCoupon_amount());
                intent.putExtra("returnamount", bean.getCommission());
                intent.putExtra("item_url", bean.getItem_url());
                intent.putExtra("goodflag", bean.getGoodtag());
                intent.putExtra("sign", bean.getGoods_sign());
                startActivity(intent);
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
        // Loads the next page when the user scrolls to the end, but not when the first page is too
        // short to fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        try {
            // Example: page "3" becomes "4" before the request. If page is not a number, the
            // exception is swallowed and no request is sent.
            page = (Integer.valueOf(page) + 1) + "";
            onLoad(false);
        }catch (Exception e){

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch passes false, so its results are appended to the still-empty dataList.
        onLoad(false);
    }

    @Override
    public void getcatgorygoodlist(Context context, String platformType, String categoryId, String token) {
        // Serializes the current page, rows, sort and order with an empty fifth field. It hands
        // that JSON, the category id and the token to the presenter; platformType is not passed
        // on.
        String parameters = JSON.toJSONString(new SearchDto(page, rows, sort, order, ""));
        mPresenter.getcatgorygoodlist(context, parameters, categoryId, token);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each sort button turns itself red and the other two grey, resets paging and flips the
        // shared order. Example: order "des", tap price gives "asc" and the up icon. Tapping sales
        // next gives "des" and the down icon, because the direction is shared, not kept per
        // button.
        if (v == tvPeople) {
            tvPeople.setTextColor(Color.parseColor("#FF4648"));
            tvCommission.setTextColor(Color.parseColor("#666666"));
            tvPrice.setTextColor(Color.parseColor("#666666"));
            sort = "total_sales";
            page = "1";
            rows = "20";
            if (order.equals("des")) {
                order = "asc";
                setImg(tvPeople, R.mipmap.shengxu);
            } else if (order.equals("asc")) {
                order = "des";
                setImg(tvPeople, R.mipmap.jiangxu);
            }
            setImg(tvCommission, R.mipmap.no_paixu);
            setImg(tvPrice, R.mipmap.no_paixu);
            // Reloads page 1 and replaces the list so it shows the new ordering.
            onLoad(true);
        } else if (v == tvCommission) {
            tvPeople.setTextColor(Color.parseColor("#666666"));
            tvCommission.setTextColor(Color.parseColor("#FF4648"));
            tvPrice.setTextColor(Color.parseColor("#666666"));
            sort = "tk_rate";
            page = "1";
            rows = "20";
            if (order.equals("des")) {
                order = "asc";
                setImg(tvCommission, R.mipmap.shengxu);
            } else if (order.equals("asc")) {
                order = "des";
                setImg(tvCommission, R.mipmap.jiangxu);
            }
            setImg(tvPeople, R.mipmap.no_paixu);
            setImg(tvPrice, R.mipmap.no_paixu);
            onLoad(true);
        } else if (v == tvPrice) {
            tvPeople.setTextColor(Color.parseColor("#666666"));
            tvCommission.setTextColor(Color.parseColor("#666666"));
            tvPrice.setTextColor(Color.parseColor("#FF4648"));
            sort = "price";
            page = "1";
            rows = "20";
            if (order.equals("des")) {
                order = "asc";
                setImg(tvPrice, R.mipmap.shengxu);
            } else if (order.equals("asc")) {
                order = "des";
                setImg(tvPrice, R.mipmap.jiangxu);
            }
            setImg(tvPeople, R.mipmap.no_paixu);
            setImg(tvCommission, R.mipmap.no_paixu);
            onLoad(true);
        } else if (v == ivListType) {
            // Switching layouts makes a new adapter seeded with a copy of dataList. Load-more and
            // item clicks have to be registered again because they belong to the adapter instance.
            if (listType.equals("0")) {
                listType = "1";
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(manager);
                // Once created, hotAdapter stays non-null, so onLoad keeps updating it even after
                // switching back to the grid.
                hotAdapter = new GoodsListAdapter(R.layout.item_goods_list, new ArrayList<>(dataList));
                recyclerView.setAdapter(hotAdapter);
                hotAdapter.notifyDataSetChanged();
                hotAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
                hotAdapter.getLoadMoreModule().setAutoLoadMore(true);
                hotAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                hotAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        GoodsBean bean = dataList.get(position);
                        Intent intent = new Intent(getActivity(), GoodsAct.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("goodid", bean.getNum_iid());
                        intent.putExtra("couponstarttime", bean.getCoupon_start_time());
                        intent.putExtra("couponendtime", bean.getCoupon_end_time());
                        intent.putExtra("hascoupon", bean.getHascoupon());
                        intent.putExtra("couponamount", bean.getCoupon_amount());
                        intent.putExtra("returnamount", bean.getCommission());
                        intent.putExtra("item_url", bean.getItem_url());
                        intent.putExtra("goodflag", bean.getGoodtag());
                        intent.putExtra("sign", bean.getGoods_sign());
                        startActivity(intent);
                    }
                });
            } else {
                listType = "0";
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(manager);
                // Replacing adapter here means later onLoad calls update this new grid adapter,
                // not the one made in initData.
                adapter = new CateGoodsAdapter(R.layout.item_cate_goods, new ArrayList<>(dataList));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
                adapter.getLoadMoreModule().setAutoLoadMore(true);
                adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        GoodsBean bean = dataList.get(position);
                        Intent intent = new Intent(getActivity(), GoodsAct.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("goodid", bean.getNum_iid());
                        intent.putExtra("couponstarttime", bean.getCoupon_start_time());
                        intent.putExtra("couponendtime", bean.getCoupon_end_time());
                        intent.putExtra("hascoupon", bean.getHascoupon());
                        intent.putExtra("couponamount", bean.getCoupon_amount());
                        intent.putExtra("returnamount", bean.getCommission());
                        intent.putExtra("item_url", bean.getItem_url());
                        intent.putExtra("goodflag", bean.getGoodtag());
                        intent.putExtra("sign", bean.getGoods_sign());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Puts the sort-direction icon on the right of the label and clears the other three sides.
     * setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
     * intrinsic minimum size first.
     */
    private void setImg(TextView tv, int img) {
        Drawable drawable = getResources().getDrawable(img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Fetches one page for the current sort, order and category. With isSw true the response
     * replaces dataList and both adapters' data; with false it is appended. The first load in
     * onActivityCreated uses false, appending to the empty list.
     */
    private void onLoad(Boolean isSw) {
        // Paging and sort state as it is at call time. It is wrapped below with the category name
        // and hascoupon, which stays "1" in this code.
        SoreBean soreBean = new SoreBean(
                page,
                rows,
                sort,
                order
        );
        OkHttpUtils
                .postString()
                .url("https://shop.example/api/v1/taobao/getcatgorygoodlist")
                .content(new Gson().toJson(new PaginationBean(soreBean, categoryname, hascoupon)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request stops the refresh indicator and keeps the list. A failed
                        // next page steps the page back and marks load-more failed, so the footer
                        // offers to ask for that page again.
                        swipeRefreshLayout.setRefreshing(false);
                        // Example: loading page "3" fails, page goes back to "2", and the retry
                        // from the footer asks for "3" again. A failed refresh changes neither
                        // page nor the load-more state.
                        if (!isSw) {
                            page = (Integer.valueOf(page) - 1) + "";
                            // Both adapters are marked because either one may be the one on
                            // screen.
                            adapter.getLoadMoreModule().loadMoreFail();
                            if (hotAdapter != null) {
                                hotAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        // Any other code does nothing beyond stopping the spinner: the list, page
                        // and load-more state stay as they were.
                        if (baseData.getCode() == 0) {
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            // An empty page ends paging in both adapters. On a refresh this branch
                            // also leaves the old items in place instead of clearing them.
                            if (goodsData.getData().size() == 0) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotAdapter != null) {
                                    hotAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    // dataList is swapped for the response list and each adapter
                                    // gets its own copy, so item clicks, which read dataList by
                                    // position, match what is shown after a refresh.
                                    dataList = goodsData.getData();
                                    if (hotAdapter != null) {
                                        hotAdapter.setNewData(new ArrayList<>(dataList));
                                    }
                                    // A new list is passed to each adapter so that appending to
                                    // one cannot change dataList or the other adapter.
                                    adapter.setNewData(new ArrayList<>(dataList));
                                    if (goodsData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotAdapter != null) {
                                            hotAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }
                                    }
                                } else {
                                    // The same page is appended to dataList and to each adapter,
                                    // so positions stay in step across all three.
                                    dataList.addAll(goodsData.getData());
                                    adapter.addData(goodsData.getData());
                                    if (hotAdapter != null) {
                                        hotAdapter.addData(goodsData.getData());
                                    }
                                }
                                // Releases the load-more lock so the next scroll to the end can
                                // request another page.
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotAdapter != null) {
                                    hotAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }

                        }

                    }
                });
    }

    @Override
    public void returnGoodsList(BannerData data) {

    }
}
