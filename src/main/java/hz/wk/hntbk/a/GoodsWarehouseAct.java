/*
 * Shows a paged, searchable list of goods fetched by POST, with three filter tabs above it: a
 * category drop-down, a sort drop-down and a price-range popup. Each trigger (typing in the search
 * box, pull to refresh, scrolling to the end, choosing a category, sort or price) goes through
 * accountGetrecommondgoodlist. That method builds the request body from shared fields: page, rows,
 * sort, order, categoryname, the two price bounds and the current search text. A refresh resets
 * page to 1 and replaces the rows, while load more first advances page and then appends. The
 * category options come from a separate request whose reply fills cateList in place, and tapping a
 * row opens GoodsAct with that row's details.
 */
package hz.wk.hntbk.a;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.GoodsWarehouseAdapter;
import hz.wk.hntbk.adapter.PopGoodsCateAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsWareHouseData;
import hz.wk.hntbk.data.TbCateOneData;
import hz.wk.hntbk.data.bean.GoodsWareHouseBean;
import hz.wk.hntbk.data.bean.TbCateOneBean;
import hz.wk.hntbk.data.dto.SearchBD;
import hz.wk.hntbk.data.dto.SearchDto;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * initListener dereferences the views found in initView and the adapter created in initData, so it
 * must run after both.
 */
public class GoodsWarehouseAct extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private GoodsWarehouseAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number is held as a decimal string that loadMore parses to add one and a failed load
     * more parses to subtract one, so it must always hold an integer; for example "1" becomes "2"
     * on load more and goes back to "1" if that request fails.
     */
    private String page = "1";
    /**
     * Page size sent with every request; nothing in this class changes it.
     */
    private String rows = "20";
    /**
     * Sort key sent to the server, taken from the id of the chosen sortList entry; it starts
     * empty, the same as the first sort option's id.
     */
    private String sort = "";
    /**
     * Order direction sent with every request; nothing in this class changes it, so only sort
     * varies between requests.
     */
    private String order = "asc";
    private LinearLayout popLayout;
    private TextView tv1, tv2, tv3;
    /**
     * Both drop-downs are created on first show and then reused, unlike the price popup, which is
     * built anew on each tap.
     */
    private PopupWindowCompat catePopup;
    private PopupWindowCompat sortPopup;
    /**
     * Category options filled by getSuperBrandList and shown in the category drop-down; isSelect
     * is "1" on the chosen entry and "0" on the rest.
     */
    private List<TbCateOneBean> cateList = new ArrayList<>();
    /**
     * Fixed sort options built in initData; the id of the chosen entry becomes the sort value.
     */
    private List<TbCateOneBean> sortList = new ArrayList<>();
    private TextInputEditText search;
    /**
     * Category sent in the request body; it is null until a category is chosen and then holds the
     * option's name, not its id.
     */
    private String categoryname;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.a_goods_warehourse_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.a_goods_warehourse_sw);
        popLayout = (LinearLayout) findViewById(R.id.a_goods_ware_pop_layout);
        tv1 = (TextView) findViewById(R.id.a_goods_ware_tv1);
        tv2 = (TextView) findViewById(R.id.a_goods_ware_tv2);
        tv3 = (TextView) findViewById(R.id.a_goods_ware_tv3);
        search = (TextInputEditText) findViewById(R.id.a_goods_war_sear);
    }

    @Override
    public void initData() {
        // Dark status-bar text and navigation icons, with the content fitted inside the system
        // bars.
        ImmersionBar.with(GoodsWarehouseAct.this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no rows; the first refresh fills it.
        adapter = new GoodsWarehouseAdapter(R.layout.item_goods_warehourse, null);
        recyclerView.setAdapter(adapter);
        // The four sort options are added in display order, and the position a tap reports in the
        // sort popup indexes sortList directly, so this order is the order shown and chosen.
        TbCateOneBean bean = new TbCateOneBean();
        bean.setId("");
        bean.setIsSelect("0");
        bean.setName("每日必推");
        TbCateOneBean bean2 = new TbCateOneBean();
        bean2.setId("price");
        bean2.setIsSelect("0");
        bean2.setName("价格低到高");
        TbCateOneBean bean3 = new TbCateOneBean();
        bean3.setId("tk_rate");
        bean3.setIsSelect("0");
        bean3.setName("佣金");
        TbCateOneBean bean4 = new TbCateOneBean();
        bean4.setId("total_sales");
        bean4.setIsSelect("0");
        bean4.setName("销量");
        sortList.add(bean);
        sortList.add(bean2);
        sortList.add(bean3);
        sortList.add(bean4);
    }

    @Override
    public void initListener() {
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        // The initial load passes empty price bounds, while later triggers pass end_price and
        // start_price, which stay null until the price popup is first confirmed.
        accountGetrecommondgoodlist("", "", true);
        initLoadMore();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts at page 1 and reloads with the stored price range.
                page = "1";
                accountGetrecommondgoodlist(end_price, start_price, true);
            }
        });
        // Reads the tapped row from listData by adapter position i and passes its coupon,
        // commission, link, tag and sign fields to GoodsAct along with type "1".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(GoodsWarehouseAct.this, GoodsAct.class);
                intent.putExtra("type", "1");
                intent.putExtra("goodid", listData.get(i).getNum_iid());
                intent.putExtra("couponstarttime", listData.get(i).getCoupon_start_time());
                intent.putExtra("couponendtime", listData.get(i).getCoupon_end_time());
                intent.putExtra("hascoupon", listData.get(i).getHascoupon());
                intent.putExtra("couponamount", listData.get(i).getCoupon_amount());
                intent.putExtra("returnamount", listData.get(i).getCommission());
                intent.putExtra("item_url", listData.get(i).getItem_url());
                intent.putExtra("coupon_click_url", listData.get(i).getCoupon_click_url());
                intent.putExtra("goodflag", listData.get(i).getGoodtag());
                intent.putExtra("sign", listData.get(i).getGoods_sign());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the stored price range.
                page = "1";
                accountGetrecommondgoodlist(end_price, start_price, true);
            }
        });
        // Category options arrive asynchronously and fill cateList when the response succeeds.
        getSuperBrandList();
    }

    /**
     * Hooks the adapter's load-more footer to loadMore.
     */
    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        //自动加载更多
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        //当列表不满一屏时，不自动加载下一页
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Any exception raised here, whether from parsing page or from building the request, is caught
     * and dropped, and no further action is taken.
     */
    private void loadMore() {
        try {
            page = String.valueOf(Integer.valueOf(page) + 1);
            // Like refresh, load more keeps the stored price range.
            accountGetrecommondgoodlist(end_price, start_price, false);
        } catch (Exception e) {

        }
    }

    /**
     * Takes endPrice before startPrice, so callers pass the upper bound first; SearchBD takes the
     * lower bound first. refresh true replaces the rows from page 1, false appends them.
     */
    private void accountGetrecommondgoodlist(String endPrice, String startPrice, boolean refresh) {
        // Forces page 1 for every refresh, whatever page the caller left behind.
        if (refresh) page = "1";
        String requestUrl = "https://shop.example/api/v1/account/getrecommondgoodlist";

        // The search text is read at send time, so every trigger uses what the box holds at that
        // moment.
        SearchDto searchDto = new SearchDto(page, rows, sort, order, search.getText().toString());
        SearchBD searchBD = new SearchBD(searchDto, categoryname, "1",startPrice,endPrice);
        // The body is serialized with Gson and the reply is parsed with fastjson; both callbacks
        // stop the pull-to-refresh indicator.
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url(requestUrl)
                .content(new Gson().toJson(searchBD))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed load more steps the page back so that the retry asks for it again.
                        if (!refresh) {
                            page = String.valueOf(Integer.valueOf(page) - 1);
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //结束下拉刷新
                        swipeRefreshLayout.setRefreshing(false);
                        // The reply is parsed twice: first as BaseData to read code, then, only
                        // when code is 0, as GoodsWareHouseData for the rows; any other code
                        // leaves the rows and the load-more state untouched.
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (data.getCode() == 0){
                            GoodsWareHouseData goodsWareHouseData = JSON.toJavaObject(jsonObject, GoodsWareHouseData.class);
                            // An empty page ends paging on load more; an empty refresh clears the
                            // rows and shows the empty view.
                            if (goodsWareHouseData.getData().size() == 0 && !refresh) {
                                //已全部获取完毕，展示没有更多了
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                if (refresh) {
                                    // listData keeps the refreshed list so the row click handler
                                    // can look rows up by position.
                                    listData = goodsWareHouseData.getData();
                                    //下拉刷新，设置新数据
                                    adapter.setNewData(goodsWareHouseData.getData());
                                    if (goodsWareHouseData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    //加载更多，添加数据
                                    adapter.addData(goodsWareHouseData.getData());
                                }
                                // Both a refresh and a non-empty load more end here, which lets
                                // the footer fire the next page.
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Price bounds from the price popup, held as typed text and reused by every later refresh and
     * load more.
     */
    private String end_price;
    private String start_price;
    /**
     * Rows from the last refresh, read by the row click handler.
     */
    List<GoodsWareHouseBean> listData;

    private void showCatePop() {
        // Built on first show and reused afterwards; its adapter shows cateList, which the category
        // reply fills in place.
        if (catePopup == null) {
            catePopup = new PopupWindowCompat(this);
            //引入弹窗布局
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_goods_warehouse, null);
            RecyclerView recyclerView = popView.findViewById(R.id.pop_goods_ware_rv);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            PopGoodsCateAdapter popGoodsCateAdapter = new PopGoodsCateAdapter(R.layout.item_pop_goods_cate, cateList);
            recyclerView.setAdapter(popGoodsCateAdapter);
            popGoodsCateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Greys all three tab labels before tinting the category tab red, so only the
                    // last-used filter tab is highlighted; the isSelect flags are cleared the same
                    // way so only one option is marked.
                    tv1.setTextColor(Color.parseColor("#666666"));
                    tv2.setTextColor(Color.parseColor("#666666"));
                    tv3.setTextColor(Color.parseColor("#666666"));
                    for (int j = 0; j < cateList.size(); j++) {
                        cateList.get(j).setIsSelect("0");
                    }
                    // The category tab shows the chosen name in place of its label.
                    tv1.setText(cateList.get(i).getName());
                    tv1.setTextColor(Color.parseColor("#ff4648"));
                    cateList.get(i).setIsSelect("1");
                    categoryname = cateList.get(i).getName();
                    popGoodsCateAdapter.notifyDataSetChanged();
                    catePopup.dismiss();
                    // Reloads from page 1 with the new category and the stored price range.
                    accountGetrecommondgoodlist(end_price,start_price,true);
                }
            });
            catePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//pop的宽
            catePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//pop的高
            catePopup.setContentView(popView);//设置要显示的view
            catePopup.setOutsideTouchable(true);//设置点击外部可以dismiss
            catePopup.setFocusable(true);//设置可以获取焦点
            // A background drawable is set together with outside-touchable because older platform
            // popup windows need one for outside touches to dismiss them.
            catePopup.setBackgroundDrawable(new BitmapDrawable());
        }
        catePopup.showAsDropDown(popLayout, 0, 0);
    }

    private void showSortPop() {
        // Same popup shape as the category drop-down.
        if (sortPopup == null) {
            sortPopup = new PopupWindowCompat(this);
            //引入弹窗布局
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_goods_warehouse, null);
            RecyclerView recyclerView = popView.findViewById(R.id.pop_goods_ware_rv);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            // The adapter is created with cateList, then setNewData switches it to sortList, so
            // the grid shows the sort options.
            PopGoodsCateAdapter popGoodsCateAdapter = new PopGoodsCateAdapter(R.layout.item_pop_goods_cate, cateList);
            recyclerView.setAdapter(popGoodsCateAdapter);
            popGoodsCateAdapter.setNewData(sortList);
            popGoodsCateAdapter.notifyDataSetChanged();
            popGoodsCateAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    tv1.setTextColor(Color.parseColor("#666666"));
                    tv2.setTextColor(Color.parseColor("#666666"));
                    tv3.setTextColor(Color.parseColor("#666666"));
                    // Clears every sort flag, then marks the chosen option and labels the sort tab
                    // with its name.
                    for (int j = 0; j < sortList.size(); j++) {
                        sortList.get(j).setIsSelect("0");
                    }
                    tv2.setText(sortList.get(i).getName());
                    tv2.setTextColor(Color.parseColor("#ff4648"));
                    sortList.get(i).setIsSelect("1");
                    popGoodsCateAdapter.notifyDataSetChanged();
                    sortPopup.dismiss();
                    // For example, choosing the third option sets sort to tk_rate before the
                    // refresh.
                    sort = sortList.get(i).getId();
                    accountGetrecommondgoodlist(end_price,start_price,true);
                }
            });
            sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//pop的宽
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//pop的高
            sortPopup.setContentView(popView);//设置要显示的view
            sortPopup.setOutsideTouchable(true);//设置点击外部可以dismiss
            sortPopup.setFocusable(true);//设置可以获取焦点
            sortPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        sortPopup.showAsDropDown(popLayout, 0, 0);
    }

    /**
     * Loads the category options shown by showCatePop. Parse errors and server errors leave cateList
     * as it was.
     */
    public void getSuperBrandList() {
        RestClient.builder()
                .url("https://shop.example/api/v1/home/getsuperbrandlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (data.getCode() == 0) {
                                TbCateOneData tbCateOneData = JSON.toJavaObject(jsonObject, TbCateOneData.class);
                                // Fills the list in place, so a popup built before the reply shows it.
                                cateList.addAll(tbCateOneData.getData());
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("", "");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("", "");
                    }
                })
                .build()
                .post();
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_goods_warehouse;
    }

    /**
     * Builds a fresh popup on every tap, so earlier input is not kept in its fields, while
     * start_price and end_price keep the last confirmed range for requests.
     */
    private void showPricePop() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(this);
        //引入弹窗布局
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_price, null);
        TextView low = (TextView) popView.findViewById(R.id.pop_price_low);
        TextView high = (TextView) popView.findViewById(R.id.pop_price_high);
        TextView confirm = popView.findViewById(R.id.pop_price_btn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the text of both fields as typed; an empty field is stored and sent as an
                // empty string.
                start_price = low.getText().toString();
                end_price = high.getText().toString();
                popupWindow.dismiss();
                accountGetrecommondgoodlist(end_price,start_price,true);
            }
        });

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//pop的宽
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//pop的高
        popupWindow.setContentView(popView);//设置要显示的view
        popupWindow.setOutsideTouchable(true);//设置点击外部可以dismiss
        popupWindow.setFocusable(true);//设置可以获取焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(popLayout, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view == tv1) {
            showCatePop();
        } else if (view == tv2) {
            showSortPop();
        } else if (view == tv3) {
            showPricePop();
        }
    }
}
