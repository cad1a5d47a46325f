/*
 * Shows goods fetched over HTTP as a paged list, choosing the endpoint and request body from the
 * type argument, and lets the user re-sort, filter by price, and switch between one column and a
 * two-column grid. Arguments read in initData fix type, categoryname and ranktype.
 * onActivityCreated, pull-to-refresh and every sort or filter action call loadData(true), while
 * load-more advances page and calls loadData(false). Each loader posts JSON through OkHttpUtils,
 * and its callback replaces or appends rows in goodsList and in each adapter that exists, then
 * updates the load-more state. The paging, sort and price fields are shared state that the next
 * loader reads, so they must be set before loadData runs.
 */
package hz.wk.hntbk.f.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.adapter.HotGoodsListAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.JingXuanData;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.data.bean.JDBean;
import hz.wk.hntbk.data.bean.PddBean;
import hz.wk.hntbk.data.bean.SoreBean;
import hz.wk.hntbk.data.dto.JDDto;
import hz.wk.hntbk.data.dto.JingXuanBean;
import hz.wk.hntbk.data.dto.SearchBD;
import hz.wk.hntbk.data.dto.SearchDto;
import hz.wk.hntbk.f.Baf;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Fragment built on the Baf hooks it overrides. It is also the click listener for the sort, filter
 * and layout buttons, because initListener passes this to each of them.
 */
public class GoodsListFrg extends Baf {

    private RecyclerView recyclerView;
    /**
     * Single-column adapter. It exists from initData on, and each switch back from the grid
     * replaces it with a new instance, so loaders always feed the one currently assigned.
     */
    private GoodsListAdapter adapter;
    /**
     * Two-column adapter. It stays null until the first switch to the grid, which is why every
     * loader and onLoadError check it before use.
     */
    private HotGoodsListAdapter hotGoodsListAdapter;
    /**
     * Category sent by onTbLoad, onJDLoad and onPddLoad. It is overwritten from the arguments, and
     * Bundle.getString gives null when the key is absent.
     */
    private String categoryname = "";
    /**
     * Page number kept as a string because every request bean takes strings. loadMore parses it
     * and adds one, and onLoadError steps it back by one.
     */
    private String page = "1";
    /**
     * Page size. Each sort click sets it back to 20, and nothing else changes it.
     */
    private String rows = "20";
    /**
     * Sort key read by onTbLoad and onJDLoad. Each sort button sets its own key, and sets a
     * different one when type is 3.
     */
    private String sort = "total_sales";
    /**
     * Sent only by onTbLoad, and it stays 1.
     */
    private String hascoupon = "1";
    /**
     * Direction shared by all three sort buttons. Clicks flip it between asc and des, or between
     * asc and desc when type is 3; initData also sets desc up front for that type.
     */
    private String order = "des";
    /**
     * Sort code read only by onPddLoad. Each sort click sets it: 1 for zonghe, 6 or 5 for renqi,
     * and 16 or 14 for yongjin, with the first of each pair for ascending.
     */
    private String sorttype = "1";
    /**
     * Picks the endpoint and loader in loadData and the type extra sent to GoodsAct. It starts
     * empty, so with no arguments no branch of loadData matches.
     */
    private String type = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bar the price popup drops down from. loadData hides it for types 9, 7 and 10.
     */
    private LinearLayout popLayout;
    /**
     * Both price bounds stay null until the price popup is confirmed, and then hold the typed
     * text, which may be empty. Only onTbLoad, onJDLoad and onPddLoad send them.
     */
    private String start_price;
    private String end_price;
    private RelativeLayout changeList;
    /**
     * Comes from the id argument and is sent only by taobaoGetrankinglist for type 9.
     */
    private String ranktype;
    private TextView zonghe,renqi,yongjin,shaixuan;
    private TextInputEditText high,low;
    /**
     * Set by loadData just before it calls a loader, and each loader posts to whatever this field
     * holds at that moment.
     */
    private String url = "";
    /**
     * Fragment-side list of the shown rows that every item-click handler indexes into. A refresh
     * replaces it and load-more appends to it, in the same order the adapters receive, so a click
     * position picks the matching item.
     */
    List<GoodsBean> goodsList = new ArrayList<>();
    /**
     * True while the two-column grid is the active layout. It flips at the end of each changeList
     * click.
     */
    private Boolean gridShown = false;

    @Override
    public int getContentViewID() {
        // Content layout id handed to the base class.
        return R.layout.f_goods_list;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transitions.
        return null;
    }

    @Override
    public void initView() {
        // These lookups go through view, the root held by the base class. initData and
        // initListener use the fields set here, so this has to run before them.
        recyclerView = view.findViewById(R.id.f_goods_list_rv);
        popLayout = view.findViewById(R.id.f_goods_list_pop);
        zonghe = view.findViewById(R.id.f_goods_list_zonghe);
        renqi = view.findViewById(R.id.f_goods_list_renqi);
        yongjin = view.findViewById(R.id.f_goods_list_yongjin);
        shaixuan = view.findViewById(R.id.f_goods_list_shaixuan);
        changeList = view.findViewById(R.id.f_goods_list_change);
        swipeRefreshLayout = view.findViewById(R.id.f_goods_list_sw);

    }

    @Override
    public void initData() {
        // Posting defers setRefreshing to a later turn of the UI thread, once the layout is in
        // place, so the spinner shows during the first request started from onActivityCreated.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The id argument becomes ranktype, which only the type 9 ranking request uses.
            ranktype = bundle.getString("id");
            categoryname = bundle.getString("categoryname");
            type = bundle.getString("type");
            // Type 3 starts with desc and the inOrderCount30Days key instead of the des and
            // total_sales defaults, and the sort clicks keep using desc for it.
            if ("3".equals(type)) {
                order = "desc";
                sort = "inOrderCount30Days";
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no rows; the first refresh fills it through setNewData.
        adapter = new GoodsListAdapter(R.layout.item_goods_list, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        zonghe.setOnClickListener(this);
        renqi.setOnClickListener(this);
        yongjin.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        changeList.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsAct.class);
                // PDD and JD lists pass their type on; every other list holds Taobao goods ("1").
                if("2".equals(type)||"3".equals(type)){
                    intent.putExtra("type",type);
                }else {
                    intent.putExtra("type","1");
                }
                // Every extra is read from goodsList at the tapped position. That list holds the
                // same rows in the same order as the adapter, so the extras describe the tapped
                // item.
                intent.putExtra("goodid",goodsList.get(position).getNum_iid());
                intent.putExtra("couponstarttime",goodsList.get(position).getCoupon_start_time());
                intent.putExtra("couponendtime",goodsList.get(position).getCoupon_end_time());
                intent.putExtra("hascoupon",goodsList.get(position).getHascoupon());
                intent.putExtra("couponamount",goodsList.get(position).getCoupon_amount());
                intent.putExtra("returnamount",goodsList.get(position).getCommission());
                intent.putExtra("item_url",goodsList.get(position).getItem_url());
                intent.putExtra("goodflag",goodsList.get(position).getGoodtag());
                intent.putExtra("sign",goodsList.get(position).getGoods_sign());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 1 and replaces the rows rather than
                // appending.
                page = "1";
                loadData(true);
            }
        });
        // At this point load-more is wired only to the single-column adapter. The grid adapter
        // gets its own wiring when changeList first shows it.
        initLoadMore();
    }

    private void initLoadMore() {
            // Scrolling near the end of the rows calls loadMore, which fetches the next page to
            // append.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            //开启自动加载
            adapter.getLoadMoreModule().setAutoLoadMore(true);
            //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Advances page and asks for the next page. For example, page "3" becomes 4, is written back
     * as "4", and loadData(false) requests page 4; if that fails, onLoadError sets page back to
     * "3". A page that does not parse is left as it was, and nothing is sent.
     */
    private void loadMore() {
        try {
            Integer newPage= Integer.valueOf(page);
            newPage++;
            page=""+newPage;
            loadData(false);
        }catch (Exception ignore){

        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The rest compares v to this fragment's buttons by identity,
        // so only those five views change anything here.
        super.onClick(v);
        if (v == zonghe) {
            // zonghe sets sorttype to 1 and an empty sort, or inOrderCount30Days when type is 3.
            // It then flips order from its current value: with the default des, the first tap
            // gives asc and the shengxu icon, and the next tap gives des and jiangxu.
            sorttype = "1";
            zonghe.setTextColor(Color.parseColor("#ffff4648"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            sort = "";
            // Each sort button starts a new list, so it resets to page 1 and 20 rows before
            // loading.
            page = "1";
            rows = "20";
            // Both des and desc count as descending, so the toggle works for type 3, which uses
            // desc, and for the other types, which use des.
            if (order.equals("des")||order.equals("desc")) {
                order = "asc";
                if ("3".equals(type)) {
                    sort = "inOrderCount30Days";
                }
                setImg(zonghe, R.mipmap.shengxu);
            } else if (order.equals("asc")){
                order = "des";
                if ("3".equals(type)) {
                    order = "desc";
                    sort = "inOrderCount30Days";
                }
                setImg(zonghe, R.mipmap.jiangxu);
            }
            // The other two sort buttons get the neutral icon, so only the tapped one shows a
            // direction.
            setImg(renqi, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            loadData(true);

        } else if (v == renqi) {
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#ffff4648"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            // renqi sorts by total_sales, or by price when type is 3. onPddLoad gets sorttype 6
            // for ascending and 5 for descending.
            sort = "total_sales";
            page = "1";
            rows = "20";
            // order is shared with the other buttons. If zonghe was just set to asc, the first
            // renqi tap therefore sorts descending.
            if (order.equals("des")||order.equals("desc")) {
                order = "asc";
                sorttype = "6";
                if ("3".equals(type)) {
                    sort = "price";
                }
                setImg(renqi, R.mipmap.shengxu);
            } else if (order.equals("asc")){
                order = "des";
                if ("3".equals(type)) {
                    order = "desc";
                    sort = "price";
                }
                sorttype = "5";
                setImg(renqi, R.mipmap.jiangxu);
            }
            setImg(zonghe, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            loadData(true);
        } else if (v == yongjin) {
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#ffff4648"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            // yongjin sorts by tk_rate, or by commission when type is 3. onPddLoad gets sorttype
            // 16 for ascending and 14 for descending.
            sort = "tk_rate";
            page = "1";
            rows = "20";
            if (order.equals("des")||order.equals("desc")) {
                order = "asc";
                sorttype = "16";
                if ("3".equals(type)) {
                    sort = "commission";
                }
                setImg(yongjin, R.mipmap.shengxu);
            } else if (order.equals("asc")){
                order = "des";
                if ("3".equals(type)) {
                    order = "desc";
                    sort = "commission";
                }
                sorttype = "14";
                setImg(yongjin, R.mipmap.jiangxu);
            }
            setImg(renqi, R.mipmap.no_paixu);
            setImg(zonghe, R.mipmap.no_paixu);
            loadData(true);
        } else if (v == shaixuan) {
            // shaixuan only highlights itself and opens the price popup. Nothing is requested
            // until the popup's button is pressed.
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#ffff4648"));
            showPricePop();

        } else if (v == changeList) {
            // Both layouts get a fresh adapter built over a copy of goodsList, so the rows carry
            // over.
            // Load-more and click listeners belong to the adapter, so they have to be attached
            // again each time.
            if (gridShown) {
                // Back to one column: a new GoodsListAdapter replaces the old one, and the adapter
                // field now points at it, so later loads and onLoadError reach this instance.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);

                adapter = new GoodsListAdapter(R.layout.item_goods_list, new ArrayList<>(goodsList));
                recyclerView.setAdapter(adapter);

                adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
                //开启自动加载
                adapter.getLoadMoreModule().setAutoLoadMore(true);
                //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
                adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(getActivity(), GoodsAct.class);
                        if("2".equals(type)||"3".equals(type)){
                            intent.putExtra("type",type);
                        }else {
                            intent.putExtra("type","1");
                        }
                        intent.putExtra("goodid",goodsList.get(position).getNum_iid());
                        intent.putExtra("couponstarttime",goodsList.get(position).getCoupon_start_time());
                        intent.putExtra("couponendtime",goodsList.get(position).getCoupon_end_time());
                        intent.putExtra("hascoupon",goodsList.get(position).getHascoupon());
                        intent.putExtra("couponamount",goodsList.get(position).getCoupon_amount());
                        intent.putExtra("returnamount",goodsList.get(position).getCommission());
                        intent.putExtra("item_url",goodsList.get(position).getItem_url());
                        intent.putExtra("goodflag",goodsList.get(position).getGoodtag());
                        intent.putExtra("sign",goodsList.get(position).getGoods_sign());
                        startActivity(intent);
                    }
                });
            } else {

                // To the grid, with two columns and the item_hot_goods_list row layout.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                recyclerView.setLayoutManager(gridLayoutManager);
                // Once created, this adapter stays non-null, even after switching back to the
                // list. From then on, every loader also feeds it.
                hotGoodsListAdapter = new HotGoodsListAdapter(R.layout.item_hot_goods_list, new ArrayList<>(goodsList));
                recyclerView.setAdapter(hotGoodsListAdapter);

                hotGoodsListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMore();
                    }
                });
                //开启自动加载
                hotGoodsListAdapter.getLoadMoreModule().setAutoLoadMore(true);
                //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
                hotGoodsListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
                hotGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(getActivity(), GoodsAct.class);
                        if("2".equals(type)||"3".equals(type)){
                            intent.putExtra("type",type);
                        }else {
                            intent.putExtra("type","1");
                        }
                        intent.putExtra("goodid",goodsList.get(position).getNum_iid());
                        intent.putExtra("couponstarttime",goodsList.get(position).getCoupon_start_time());
                        intent.putExtra("couponendtime",goodsList.get(position).getCoupon_end_time());
                        intent.putExtra("hascoupon",goodsList.get(position).getHascoupon());
                        intent.putExtra("couponamount",goodsList.get(position).getCoupon_amount());
                        intent.putExtra("returnamount",goodsList.get(position).getCommission());
                        intent.putExtra("item_url",goodsList.get(position).getItem_url());
                        intent.putExtra("goodflag",goodsList.get(position).getGoodtag());
                        intent.putExtra("sign",goodsList.get(position).getGoods_sign());
                        startActivity(intent);
                    }
                });
            }
            // Flipped only after the switch, so the next tap goes the other way.
            gridShown = !gridShown;
        }
    }

    /**
     * Puts the drawable at the right end of the text. setCompoundDrawables shows nothing unless
     * the drawable has bounds, so they are set from its minimum size first.
     */
    private void setImg(TextView textView ,int id) {
        Drawable img;
        img = getResources().getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(null, null, img, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here as a refresh, replacing the empty rows that initData set up.
        loadData(true);
    }

    /**
     * A failed request stops the spinner. A failed further page steps the page back and lets
     * load-more ask for it again.
     */
    private void onLoadError(boolean isSw) {
        swipeRefreshLayout.setRefreshing(false);
        if (!isSw) {
            // For example, a failed request for page 4 sets page back to "3", so the next
            // load-more asks for page 4 again. A failed refresh leaves page alone, because it is
            // already "1".
            page = (Integer.valueOf(page) - 1) + "";
            adapter.getLoadMoreModule().loadMoreFail();
            if (hotGoodsListAdapter != null) {
                hotGoodsListAdapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    private void loadData(boolean isSw) {
        // url is written before each loader call because every loader reads the field. Types 1 and
        // 飞猪 share onTbLoad, and types 7 and 10 share onTbLoad7 with different URLs. A type that
        // matches none of the branches sends no request.
        if (type.equals("1")) {
            url = "https://api.shop.example/api/v1/taobao/getcatgorygoodlist";
            onTbLoad(isSw);
        } else if (type.equals("2")) {
            url = "https://api.shop.example/api/v1/pdd/getsearchgoodlist";
            onPddLoad(isSw);
        } else if (type.equals("3")) {
            url = "https://api.shop.example/api/v1/jd/getsearchgoodlist";
            onJDLoad(isSw);
        } else if (type.equals("飞猪")) {
            url = "https://api.shop.example/api/v1/taobao/getfzgoodlist";
            onTbLoad(isSw);
        } else if (type.equals("9")) {
            // Types 9, 7 and 10 hide the sort and filter bar, so its buttons cannot be tapped for
            // these lists.
            popLayout.setVisibility(View.GONE);
            url = "https://api.shop.example/api/v1/taobao/getrankinglist";
            taobaoGetrankinglist(isSw);
        } else if (type.equals("7")) {
            popLayout.setVisibility(View.GONE);
            url = "https://api.shop.example/api/v1/taobao/getdygoodlist";
            onTbLoad7(isSw);
        } else if (type.equals("10")) {
            popLayout.setVisibility(View.GONE);
            url = "https://api.shop.example/api/v1/taobao/getddkdatalist";
            onTbLoad7(isSw);
        }
    }

    /**
     * Builds a new popup each time. low and high are rebound to this popup's fields, so the
     * confirm handler reads what was typed in the popup on screen.
     */
    private void showPricePop() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_price, null);
        low = view.findViewById(R.id.pop_price_low);
        high = view.findViewById(R.id.pop_price_high);
        TextView btn = view.findViewById(R.id.pop_price_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, so an empty field sends an empty string rather than
                // leaving the bound null.
                start_price = low.getText().toString();
                end_price = high.getText().toString();
                popupWindow.dismiss();
                // The filtered list starts again from the first page.
                page = "1";
                loadData(true);
            }
        });

        // Full width, so the popup spans the bar it drops below.
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        //设置外部可点击,通过setOutsideTouchable和setFocusable这两个方法的设定就能让窗口在点击窗口外面时dismiss消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly under popLayout with no offset.
        popupWindow.showAsDropDown(popLayout, 0, 0);
    }

    /**
     * Loader for types 7 and 10. SoreBean carries page, rows and order, with null in its third
     * slot; Gson drops null fields by default, so that slot is left out of the body.
     */
    private void onTbLoad7(boolean isSw) {
        SoreBean soreBean = new SoreBean(page, rows, null, order);
        String js = new Gson().toJson(soreBean);
        OkHttpUtils.postString()
                .url(url)
                .content(js)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The response is parsed once and mapped twice: to BaseData to read code,
                        // then to GoodsData for the rows. A non-zero code changes nothing beyond
                        // the spinner that was just stopped.
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            // An empty page ends load-more; an empty refresh clears the rows and
                            // shows the empty view.
                            if (goodsData.getData().size() == 0 && !isSw) {
                                // loadMoreEnd tells the adapter there are no further pages, so it
                                // stops asking until a refresh completes.
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    // goodsList is repointed at the response list, so click
                                    // positions match the freshly replaced rows. Each adapter
                                    // gets its own copy: setNewData keeps the list it is given,
                                    // and load-more appends to each of them.
                                    goodsList = goodsData.getData();
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    adapter.setNewData(new ArrayList<>(goodsList));
                                    if (goodsData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotGoodsListAdapter != null) {
                                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }

                                    }
                                } else {
                                    // Append: goodsList and each adapter take the same page in the
                                    // same order, which keeps click positions aligned. For
                                    // example, 20 rows shown plus a page of 20 leaves 40 rows in
                                    // each.
                                    goodsList.addAll(goodsData.getData());
                                    adapter.addData(goodsData.getData());
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.addData(goodsData.getData());
                                    }
                                }
                                // Reached after both a refresh and an append, so load-more is
                                // ready to request the next page.
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loader for type 1 and the 飞猪 type. SearchDto carries page, rows, sort and order; SearchBD
     * adds categoryname, hascoupon and the price bounds. Gson leaves out null fields by default,
     * so the bounds are absent from the body until the popup has been confirmed.
     */
    private void onTbLoad(boolean isSw) {
        SearchDto searchDto = new SearchDto(page, rows, sort, order, null);
        SearchBD searchBD = new SearchBD(searchDto, categoryname, hascoupon, start_price, end_price);
        String js = new Gson().toJson(searchBD);

        OkHttpUtils.postString()
                .url(url)
                .content(js)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        // Handling from here on matches onTbLoad7: an empty further page ends
                        // load-more, a refresh replaces the rows, and any other page is appended.
                        if (baseData.getCode() == 0) {
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            if (goodsData.getData().size() == 0 && !isSw) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    goodsList = goodsData.getData();
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    adapter.setNewData(new ArrayList<>(goodsList));
                                    if (goodsData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotGoodsListAdapter != null) {
                                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }

                                    }
                                } else {
                                    goodsList.addAll(goodsData.getData());
                                    adapter.addData(goodsData.getData());
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.addData(goodsData.getData());
                                    }
                                }
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loader for type 3. JDBean carries page, rows, categoryname, order and sort, and JDDto wraps
     * it with a fixed "1" and the price bounds.
     */
    private void onJDLoad(boolean isSw) {
        JDBean jdBean = new JDBean(page, rows, categoryname, order, sort);
        JDDto jdDto = new JDDto(jdBean, "1", start_price, end_price);
        String js = new Gson().toJson(jdDto);
        OkHttpUtils.postString()
                .url(url)
                .content(js)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);

                            // An empty first page does not take this branch. It falls through to
                            // the refresh path, which clears the rows and sets the empty view.
                            if (goodsData.getData().size() == 0 && !isSw) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    goodsList = goodsData.getData();
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    adapter.setNewData(new ArrayList<>(goodsList));
                                    if (goodsData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotGoodsListAdapter != null) {
                                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }

                                    }
                                } else {
                                    goodsList.addAll(goodsData.getData());
                                    adapter.addData(goodsData.getData());
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.addData(goodsData.getData());
                                    }
                                }
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loader for type 2. It sends sorttype instead of sort and order, a fixed "true" value, and
     * the price bounds, all in one PddBean.
     */
    private void onPddLoad(boolean isSw) {
        PddBean pddBean = new PddBean(page, rows, categoryname, sorttype, "true", start_price,end_price);
        String js = new Gson().toJson(pddBean);
        OkHttpUtils.postString()
                .url(url)
                .content(js)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner stops on any successful HTTP response, even when code is not
                        // 0.
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData pddData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            // Like the other loaders it feeds both adapters, each with its own copy.
                            if (pddData.getData().size() == 0 && !isSw) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotGoodsListAdapter != null) hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {

                                if (isSw) {
                                    goodsList = pddData.getData();
                                    if (hotGoodsListAdapter != null) hotGoodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    adapter.setNewData(new ArrayList<>(goodsList));
                                    if (pddData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotGoodsListAdapter != null) hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    goodsList.addAll(pddData.getData());
                                    adapter.addData(pddData.getData());
                                    if (hotGoodsListAdapter != null) hotGoodsListAdapter.addData(pddData.getData());
                                }
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotGoodsListAdapter != null) hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Loader for type 9. JingXuanBean carries only page and rows, and JingXuanData wraps it with
     * ranktype. No sort, order or price field is sent.
     */
    private void taobaoGetrankinglist(boolean isSw) {
        JingXuanBean jingXuanBean = new JingXuanBean(page, rows);
        JingXuanData jingXuanData = new JingXuanData(jingXuanBean, ranktype);
        String js = new Gson().toJson(jingXuanData);
        OkHttpUtils.postString()
                .url(url)
                .content(js)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            // An empty further page ends load-more. An empty first page takes the
                            // refresh branch below and shows the empty view instead.
                            if (goodsData.getData().size() == 0 && !isSw) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    // goodsList takes the response list itself, while each adapter
                                    // gets its own copy, so later appends to one list do not
                                    // double the rows in another.
                                    goodsList = goodsData.getData();
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    adapter.setNewData(new ArrayList<>(goodsList));
                                    if (goodsData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        if (hotGoodsListAdapter != null) {
                                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }
                                    }
                                } else {
                                    goodsList.addAll(goodsData.getData());
                                    adapter.addData(goodsData.getData());
                                    if (hotGoodsListAdapter != null) {
                                        hotGoodsListAdapter.addData(goodsData.getData());
                                    }
                                }
                                // Completing load-more on each adapter that exists lets whichever
                                // layout is shown request the next page.
                                adapter.getLoadMoreModule().loadMoreComplete();
                                if (hotGoodsListAdapter != null) {
                                    hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }
}
