/*
 * Runs a product search screen over three shopping platforms, selected by type, with a keyword
 * history, live keyword suggestions, sort buttons, a price filter popup, pull to refresh and paged
 * loading. initView binds the widgets, initData opens the history database and builds both lists,
 * and initListener wires the controls, so they must run in that order: each step uses fields set
 * by the one before. Searches started by the controls go through searchGoods. It records the price
 * bounds, resets page on a fresh search and calls taobao, pdd or jd. Each of these posts a JSON
 * body built from the shared fields page, rows, sort, order, sorttype and the current text of ed.
 * Replies either replace listData and the adapter's data or append a page to them, and
 * onSearchError steps page back when a next-page request fails.
 */
package hz.wk.hntbk.f.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.adapter.HotGoodsListAdapter;
import hz.wk.hntbk.adapter.KeyAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.KeyWordData;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.data.bean.JDBean;
import hz.wk.hntbk.data.bean.KeyWordBean;
import hz.wk.hntbk.data.bean.PddBean;
import hz.wk.hntbk.data.dto.JDDto;
import hz.wk.hntbk.data.dto.SearchBD;
import hz.wk.hntbk.data.dto.SearchDto;
import hz.wk.hntbk.db.DBHelper;
import hz.wk.hntbk.db.DBUtils;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.widget.LabelsView2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Baf supplies the inflated view that initView reads and the click listener that
 * setOnClickListener(this) registers, whose onClick this class overrides.
 */
public class SearchFrg extends Baf {
    private LabelsView2 labelsView;
    private TextView btn;
    private TextInputEditText ed;
    /**
     * mHelper and mDatabase are opened in initData and handed to dbUtils, which reads and writes
     * the keyword history shown in labelsView.
     */
    private DBHelper mHelper;
    private SQLiteDatabase mDatabase;
    private DBUtils dbUtils;
    private LinearLayout labLin;
    // 平台类型 0 淘宝 1 拼多多 2 京东
    private String type = "0";
    // 当前为 第 page 页
    private String page = "1";
    // 每页 rows 条记录
    private String rows = "20";
    // 排序
    // 总销量排序 total_sales 佣金比率排序 tk_rate 价格排序 price
    private String sort = "total_sales";
    // 正序排序 asc 降序排序 des
    private String order = "";
    //筛选 是否有优惠券
    private String hascoupon = "1";

    private RecyclerView recyclerView;
    private TextView zonghe; //综合
    private TextView renqi; //人气
    private TextView yongjin;// 佣金
    private TextView shaixuan; //筛选
    private ImageView changeList; // 列表显示
    private RecyclerView keyRecycle;
    /**
     * "0" shows the two-column grid with HotGoodsListAdapter and "1" the single-column list with
     * GoodsListAdapter; the changeList button flips between them.
     */
    private String listType = "0";
    /**
     * Holds whichever adapter is attached now, so it is reassigned when the layout is switched,
     * and anything set on the old one must be set again on the new one.
     */
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> hotGoodsListAdapter;
    private KeyAdapter keyAdapter;
    /**
     * Shared with the adapter: a fresh search replaces this reference with the reply's list and
     * gives that same list to the adapter, so an item position indexes both.
     */
    List<GoodsBean> listData = new ArrayList<>();
    private LinearLayout taobao;
    private LinearLayout pdd;

    private TextView taobaoTv;
    private TextView pddTv;
    private View taobaoLine;
    private View pddLine;

    private LinearLayout popLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView del;
    private LinearLayout jdLayout;
    private TextView jdTv;
    private View jdLine;
    //拼多多排序方式
    private String sorttype = "1";
    // The price bounds of the last search, kept for its next pages and its refresh.
    private String lowPrice = "", highPrice = "";

    /**
     * Looks up every widget from the inflated view; initData and initListener use these fields, so
     * this must run first.
     */
    @Override
    public void initView() {
        labelsView = view.findViewById(R.id.f_search_labels);
        btn = view.findViewById(R.id.f_search_btn);
        ed = view.findViewById(R.id.f_search_ed);
        labLin = view.findViewById(R.id.f_search_lab_layout);
        recyclerView = view.findViewById(R.id.f_search_rv);
        keyRecycle = view.findViewById(R.id.f_search_keyList);
        zonghe = view.findViewById(R.id.f_search_zonghe);
        renqi = view.findViewById(R.id.f_search_renqi);
        yongjin = view.findViewById(R.id.f_search_yongjin);
        shaixuan = view.findViewById(R.id.f_search_shaixuan);
        changeList = view.findViewById(R.id.f_search_change);
        taobao = view.findViewById(R.id.f_search_taoobao);
        pdd = view.findViewById(R.id.f_search_pdd);
        taobaoTv = view.findViewById(R.id.f_search_taoobao_tv);
        pddTv = view.findViewById(R.id.f_search_pdd_tv);
        taobaoLine = view.findViewById(R.id.f_search_taoobao_line);
        pddLine = view.findViewById(R.id.f_search_pdd_line);
        popLayout = view.findViewById(R.id.f_search_poplayout);
        swipeRefreshLayout = view.findViewById(R.id.f_search_sw);
        del = view.findViewById(R.id.f_search_del);
        jdLayout = view.findViewById(R.id.f_search_jd);
        jdTv = view.findViewById(R.id.f_search_jd_tv);
        jdLine = view.findViewById(R.id.f_search_jd_line);
    }

    @Override
    public void initData() {
        // The writable database is opened once here and kept in mDatabase for dbUtils.
        mHelper = new DBHelper(getContext());
        mDatabase = mHelper.getWritableDatabase();
        dbUtils = new DBUtils(mHelper, mDatabase);
        // Fills the history labels with the stored keywords.
        labelsView.setLabels(dbUtils.queryData());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        keyRecycle.setLayoutManager(linearLayoutManager);
        // Suggestions start empty; onLoadKey fills them as the user types.
        keyAdapter = new KeyAdapter(R.layout.item_key, null);
        keyRecycle.setAdapter(keyAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The grid adapter wraps listData itself, which matches listType "0".
        hotGoodsListAdapter = new HotGoodsListAdapter(R.layout.item_hot_goods_list, listData);
        recyclerView.setAdapter(hotGoodsListAdapter);
        // Arguments carrying a non-empty content start a search at once, with the history and
        // suggestion panels hidden.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("content"))) {
                ed.setText(getArguments().getString("content"));
                labLin.setVisibility(View.GONE);
                keyRecycle.setVisibility(View.GONE);
                // This branch sends a request, either to Taobao or, when source is "2", to pdd
                // after switching the tab state.
                if ("1".equals(getArguments().getString("source"))) {//淘宝
                    taobao(  "", "", true);
                } else {
                    if ("2".equals(getArguments().getString("source"))) {
                        sorttype = "1";
                        taobaoTv.setTextColor(Color.parseColor("#222222"));
                        pddTv.setTextColor(Color.parseColor("#FF4648"));
                        taobaoLine.setVisibility(View.INVISIBLE);
                        pddLine.setVisibility(View.VISIBLE);
                        sort = "total_sales";
                        order = "";
                        type = "1";
                        setImg(renqi, R.mipmap.no_paixu);
                        setImg(yongjin, R.mipmap.no_paixu);
                        setImg(shaixuan, R.mipmap.no_paixu);
                        pdd( "", "", true);
                    }
                }
                // The keyword must be in ed before this call, because every search method reads it
                // from ed and returns early when it is empty. It searches the tab chosen above, so
                // no reply of another platform can come last.
                searchGoods("", "", true);
            }
        }
    }

    /**
     * Needs hotGoodsListAdapter and keyAdapter, which initData creates.
     */
    @Override
    public void initListener() {
        zonghe.setOnClickListener(this);
        renqi.setOnClickListener(this);
        yongjin.setOnClickListener(this);
        shaixuan.setOnClickListener(this);
        changeList.setOnClickListener(this);
        taobao.setOnClickListener(this);
        pdd.setOnClickListener(this);
        del.setOnClickListener(this);
        jdLayout.setOnClickListener(this);

        initLoadMore();

        hotGoodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsAct.class);
                // Maps the tab to an extra one higher: tab type "0" sends "1", "1" sends "2", and
                // "2" sends "3".
                if (type.equals("0")) {
                    intent.putExtra("type", "1");
                } else if (type.equals("1")) {
                    intent.putExtra("type", "2");
                } else if (type.equals("2")) {
                    intent.putExtra("type", "3");
                }
                // position indexes listData, which is the adapter's own list, so it matches the
                // tapped row.
                intent.putExtra("goodid", listData.get(position).getNum_iid());
                intent.putExtra("couponstarttime", listData.get(position).getCoupon_start_time());
                intent.putExtra("couponendtime", listData.get(position).getCoupon_end_time());
                intent.putExtra("hascoupon", listData.get(position).getHascoupon());
                intent.putExtra("couponamount", listData.get(position).getCoupon_amount());
                intent.putExtra("returnamount", listData.get(position).getCommission());
                intent.putExtra("item_url", listData.get(position).getItem_url());
                intent.putExtra("goodflag", listData.get(position).getGoodtag());
                intent.putExtra("sign", listData.get(position).getGoods_sign());
                startActivity(intent);
            }
        });
        keyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setText fires afterTextChanged, which sets isShowKey to true and requests
                // suggestions for the chosen text; it is cleared again so that reply stays hidden.
                ed.setText(keyListData.get(position).getName());
                isShowKey = false;
                labLin.setVisibility(View.GONE);
                searchGoods("", "", true);
                keyRecycle.setVisibility(View.GONE);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ed.getText().toString())) {
                    isShowKey = false;
                    // The keyword is stored only when the lookup returns an empty list, so
                    // searching the same text twice adds no second history entry; a null result
                    // stores nothing.
                    List<String> list = dbUtils.queryOneData(new String[]{ed.getText().toString()});
                    if (list != null && list.size() == 0) {
                        dbUtils.insertData(ed.getText().toString());
                    }
                    // Reloads the labels so that a newly stored keyword shows at once.
                    labelsView.setLabels(dbUtils.queryData());
                    labLin.setVisibility(View.GONE);
                    searchGoods("", "", true);
                    keyRecycle.setVisibility(View.GONE);
                }
            }
        });
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("", "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("", "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the suggestions and clears isShowKey, so a suggestion
                // reply still in flight is not shown.
                if (ed.getText().toString().length() == 0) {
                    isShowKey = false;
                    keyRecycle.setVisibility(View.GONE);
                } else {
                    // Every edit sends a suggestion request for the full current text.
                    isShowKey = true;
                    onLoadKey(s.toString());
                }
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView2.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                isShowKey = false;
                labLin.setVisibility(View.GONE);
                ed.setText(label.getText().toString());
                // Needed after setText for the same reason as in the suggestion click handler:
                // setText turns isShowKey back on.
                isShowKey = false;
                // A new keyword's results replace the list, starting at page 1.
                searchGoods("", "", true);
                keyRecycle.setVisibility(View.GONE);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the last search from page 1 with the price bounds it last used.
                page = "1";
                searchGoods( lowPrice, highPrice, true);
            }
        });
    }

    /*
     * 初始化加载更多监听
     * */
    private void initLoadMore() {
        // The listener is bound to the current adapter's load-more module, so this must run again
        // whenever the adapter is replaced, as the changeList branch does.
        hotGoodsListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // With auto load on, reaching the footer calls loadMore without a tap.
        hotGoodsListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        hotGoodsListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /*
     * 加载更多
     * */
    private void loadMore() {
        try {
            // page is a decimal string, so it is parsed, incremented and stored back: "1" becomes
            // "2". It moves forward before the request is sent, and onSearchError moves it back if
            // that request fails.
            page = "" + (Integer.valueOf(page) + 1);
            // isSw false keeps the page set here and makes the reply append, and the stored bounds
            // keep the price filter across pages.
            searchGoods( lowPrice, highPrice, false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == zonghe) {
            // Only sort is reset here; order keeps its last value and is still sent with the next
            // Taobao or JD search. Every sort button searches with empty bounds, which drops any
            // price filter set through the popup.
            sort = "total_sales";
            zonghe.setTextColor(Color.parseColor("#ff4648"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            setImg(renqi, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            searchGoods("", "", true);
        } else if (v == del) {
            dbUtils.delAll();
            labelsView.setLabels( new ArrayList<String>());
        } else if (v == renqi) {
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#ff4648"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            // On Taobao the first press sets order to "des" and the next to "asc"; once order is
            // "asc", neither branch matches and it stays "asc". order is shared with the yongjin
            // button, so the state left by one button carries into the other.
            if (type.equals("0")) {
                sort = "total_sales";
                if (order.equals("")) {
                    order = "des";
                    setImg(renqi, R.mipmap.shengxu);
                } else if (order.equals("des")) {
                    order = "asc";
                    setImg(renqi, R.mipmap.jiangxu);
                }
            } else {
                // On the other platforms, sorttype toggles between "7" and "6". From any other
                // value, including the default "1", the first press gives "7". Only pdd() sends
                // sorttype; jd() sends sort and order, set here as on JD's goods list.
                if (sorttype.equals("7")) {
                    sorttype = "6";
                    setImg(renqi, R.mipmap.jiangxu);
                } else {
                    sorttype = "7";
                    setImg(renqi, R.mipmap.shengxu);
                }
                if (type.equals("2")) {
                    sort = "inOrderCount30Days";
                    order = sorttype.equals("7") ? "desc" : "asc";
                }
            }
            setImg(yongjin, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            searchGoods("", "", true);
        } else if (v == yongjin) {
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#ff4648"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            // Here the order cycles: "" goes to "des", and from then on "des" and "asc" alternate
            // on each press.
            if (type.equals("0")) {
                sort = "tk_rate";
                if (order.equals("")) {
                    order = "des";
                    setImg(yongjin, R.mipmap.shengxu);
                } else if (order.equals("des")) {
                    order = "asc";
                    setImg(yongjin, R.mipmap.jiangxu);
                } else if (order.equals("asc")) {
                    order = "des";
                    setImg(yongjin, R.mipmap.shengxu);
                }
            } else {
                // Off Taobao, sorttype alternates between "9" and "8". Any other value, including
                // "7" or "6" left by the renqi button, gives "9" on the first press.
                if (sorttype.equals("9")) {
                    sorttype = "8";
                    setImg(yongjin, R.mipmap.shengxu);
                } else {
                    sorttype = "9";
                    setImg(yongjin, R.mipmap.jiangxu);
                }
                // For JD, "9" maps to sort commission with order "desc", and "8" maps to "asc".
                if (type.equals("2")) {
                    sort = "commission";
                    order = sorttype.equals("9") ? "desc" : "asc";
                }
            }
            setImg(renqi, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            searchGoods("", "", true);
        } else if (v == shaixuan) {
            // All four labels turn grey; the search itself waits for the popup's button.
            zonghe.setTextColor(Color.parseColor("#666666"));
            renqi.setTextColor(Color.parseColor("#666666"));
            yongjin.setTextColor(Color.parseColor("#666666"));
            shaixuan.setTextColor(Color.parseColor("#666666"));
            showPaixuPop();
        } else if (v == changeList) {
            // The item listener is held by the adapter, so it is saved before the adapter is
            // replaced and set again on the new one at the end of this branch.
            OnItemClickListener click = hotGoodsListAdapter.getOnItemClickListener();
            if (listType.equals("0")) {
                listType = "1";
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The field holds the adapter shown, so the search callbacks update this list.
                hotGoodsListAdapter = new GoodsListAdapter(R.layout.item_goods_list, listData);
                recyclerView.setAdapter(hotGoodsListAdapter);
                hotGoodsListAdapter.notifyDataSetChanged();
            } else {
                listType = "0";
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                hotGoodsListAdapter = new HotGoodsListAdapter(R.layout.item_hot_goods_list, listData);
                recyclerView.setAdapter(hotGoodsListAdapter);
                hotGoodsListAdapter.notifyDataSetChanged();
            }
            hotGoodsListAdapter.setOnItemClickListener(click);
            // Rebinds load-more to the new adapter.
            initLoadMore();
        } else if (v == taobao) {
            taobaoTv.setTextColor(Color.parseColor("#FF4648"));
            pddTv.setTextColor(Color.parseColor("#222222"));
            jdTv.setTextColor(Color.parseColor("#222222"));
            taobaoLine.setVisibility(View.VISIBLE);
            pddLine.setVisibility(View.INVISIBLE);
            jdLine.setVisibility(View.INVISIBLE);
            // Switching platform resets sort and order to this tab's defaults, empties the list
            // before the reply arrives, and searches page 1 with no price bounds. sorttype is left
            // unchanged here.
            sort = "total_sales";
            order = "";
            type = "0";
            setImg(renqi, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            listData.clear();
            hotGoodsListAdapter.notifyDataSetChanged();
            searchGoods( "", "", true);
        } else if (v == pdd) {
            // sorttype returns to "1", so no renqi or yongjin ordering carries over into pdd
            // searches.
            sorttype = "1";
            taobaoTv.setTextColor(Color.parseColor("#222222"));
            pddTv.setTextColor(Color.parseColor("#FF4648"));
            jdTv.setTextColor(Color.parseColor("#222222"));
            taobaoLine.setVisibility(View.INVISIBLE);
            pddLine.setVisibility(View.VISIBLE);
            jdLine.setVisibility(View.INVISIBLE);
            sort = "total_sales";
            order = "";
            type = "1";
            setImg(renqi, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            listData.clear();
            hotGoodsListAdapter.notifyDataSetChanged();
            searchGoods( "", "", true);
        } else if (v == jdLayout) {
            taobaoTv.setTextColor(Color.parseColor("#222222"));
            pddTv.setTextColor(Color.parseColor("#222222"));
            jdTv.setTextColor(Color.parseColor("#FF4648"));
            taobaoLine.setVisibility(View.INVISIBLE);
            pddLine.setVisibility(View.INVISIBLE);
            jdLine.setVisibility(View.VISIBLE);

            setImg(renqi, R.mipmap.no_paixu);
            setImg(yongjin, R.mipmap.no_paixu);
            setImg(shaixuan, R.mipmap.no_paixu);
            listData.clear();
            hotGoodsListAdapter.notifyDataSetChanged();
            // JD starts sorted by price with order "desc"; jd() sends these two fields and does
            // not send sorttype.
            type = "2";
            sort = "price";
            order = "desc";
            searchGoods( "", "", true);
        }
    }

    /**
     * setCompoundDrawables draws a drawable only at its bounds, so the bounds are set from the
     * drawable's minimum size before it is placed to the right of the text.
     */
    private void setImg(TextView textView, int imgId) {
        Drawable drawable = getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);//设置右图标
    }

    /**
     * True only while suggestions may be shown. afterTextChanged sets it for non-empty text, and
     * it is cleared when the text is emptied and by the search button, label clicks and suggestion
     * clicks. onLoadKey's reply checks it, so a reply arriving after a search cannot reopen the
     * list.
     */
    private boolean isShowKey;

    /*
     * 获取关键字列表
     * */
    private List<KeyWordBean> keyListData;

    /**
     * Sends a GET with the keyword. Replies are not tied to the request that caused them, so
     * whichever reply arrives last sets the list.
     */
    private void onLoadKey(String keyword) {
        RestClient.builder()
                .url("https://api.shop.example/api/v1/taobao/getsuggest")
                .params("keyword", keyword)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                            // A reply with a nonzero code leaves the suggestion panel as it is.
                            if (baseData.getCode() == 0) {
                                KeyWordData keyWordData = JSON.toJavaObject(object, KeyWordData.class);
                                // An empty list, or isShowKey cleared since the request, hides the
                                // panel instead.
                                if (keyWordData.getData().size() > 0 && isShowKey) {
                                    keyRecycle.setVisibility(View.VISIBLE);
                                    keyListData = keyWordData.getData();
                                    keyAdapter.setNewData(keyWordData.getData());
                                } else {
                                    keyRecycle.setVisibility(View.GONE);
                                }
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
                .get();
    }

    /*
     * @minPrice 最低价格
     * @maxPrice 最高价格
     * @isSw 是否重置list size
     * */
    private void searchGoods( String minPrice, String maxPrice, boolean isSw) {
        // The bounds are stored before dispatch so that loadMore and refresh can reuse them;
        // passing "" clears the filter.
        lowPrice = minPrice;
        highPrice = maxPrice;
        // A fresh search starts at page 1; load-more passes false and keeps the page it has
        // already advanced.
        if (isSw) {
            page = "1";
        }

        // A type other than "0", "1" or "2" sends nothing.
        if (type.equals("0")) {
            taobao( minPrice, maxPrice, isSw);
        } else if (type.equals("1")) {
            pdd( minPrice, maxPrice, isSw);
        } else if (type.equals("2")) {
            jd( minPrice, maxPrice, isSw);
        }
    }

    /**
     * A failed search or refresh stops the indicator; a failed next page steps the page back and
     * lets the footer ask for it again.
     */
    private void onSearchError(boolean isSw) {
        // Example: loadMore moved page from "2" to "3" and the request failed; page goes back to
        // "2", so the retry asks for page "3" again.
        swipeRefreshLayout.setRefreshing(false);
        if (!isSw) {
            page = "" + (Integer.valueOf(page) - 1);
            // loadMoreFail puts the footer into its retry state.
            hotGoodsListAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /*
     * 搜索淘宝商品
     * @minPrice 最低价格
     * @maxPrice 最高价格
     * @isSw 是否重置list size
     * */
    private void taobao( String minPrice, String maxPrice, boolean isSw) {
        // An empty keyword sends nothing. The refresh indicator is only cleared in onResponse and
        // onError, so it is not stopped on this path.
        if (ed.getText().toString().equals("")) {
            return;
        }
        String url = "https://api.shop.example/api/v1/taobao/getcatgorygoodlist";
        // SearchDto receives page, rows, sort, order and the keyword as they are at call time, so
        // later changes to these fields don't change a request already built.
        final SearchDto searchDto = new SearchDto(page, rows, sort, order, ed.getText().toString());

        // Wraps the query with hascoupon and the price bounds; Gson turns the whole object into
        // the JSON body posted below.
        final SearchBD searchBD = new SearchBD(searchDto, null, hascoupon, minPrice, maxPrice);

        OkHttpUtils.postString().url(url).content(new Gson().toJson(searchBD)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onSearchError(isSw);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The indicator stops as soon as any reply arrives, before parsing, so a reply
                    // with a nonzero code or one that fails to parse still ends the refresh.
                    swipeRefreshLayout.setRefreshing(false);
                    JSONObject object = JSON.parseObject(response);
                    BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                    // A nonzero code changes neither the list nor the load-more state.
                    if (baseData.getCode() == 0) {
                        GoodsData goodsData = JSON.toJavaObject(object, GoodsData.class);
                        keyRecycle.setVisibility(View.GONE);
                        // When isSw is true, the response list replaces listData and the adapter
                        // data. Otherwise the page is appended to the adapter's list, which is
                        // listData itself, so item clicks by position still line up.
                        if (isSw) {
                            listData = goodsData.getData();
                            hotGoodsListAdapter.setNewData(listData);
                            // An empty first page ends load-more and shows the empty view, which
                            // is inflated against recyclerView without being attached to it.
                            if (goodsData.getData().size() == 0) {
                                hotGoodsListAdapter.setNewData(goodsData.getData());
                                hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                            }
                        } else {
                            hotGoodsListAdapter.addData(goodsData.getData());
                            // loadMoreComplete re-arms the footer; no end is signalled for a short
                            // or empty later page, so the next scroll asks for another page.
                            hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /*
     * 搜索拼多多商品
     * @minPrice 最低价格
     * @maxPrice 最高价格
     * @isSw 是否重置list size
     * */
    private void pdd( String minPrice, String maxPrice, boolean isSw) {
        if (ed.getText().toString().equals("")) {
            return;
        }

        String url = "https://api.shop.example/api/v1/pdd/getsearchgoodlist";
        // PddBean carries sorttype in place of sort and order, along with the fixed "true" and the
        // price bounds.
        final PddBean pddBD = new PddBean(page, rows, ed.getText().toString(), sorttype, "true", minPrice, maxPrice);

        OkHttpUtils.postString().url(url).content(new Gson().toJson(pddBD)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onSearchError(isSw);
            }

            @Override
            public void onResponse(String response, int id) {
                // As in taobao(), the indicator stops before the reply is parsed.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject object = JSON.parseObject(response);
                BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                if (baseData.getCode() == 0) {
                    GoodsData goodsData = JSON.toJavaObject(object, GoodsData.class);
                    keyRecycle.setVisibility(View.GONE);
                    // Replace or append exactly as in taobao(), keyed on isSw.
                    if (isSw) {
                        listData = goodsData.getData();
                        hotGoodsListAdapter.setNewData(listData);
                        if (goodsData.getData().size() == 0) {
                            hotGoodsListAdapter.setNewData(goodsData.getData());
                            hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                        }
                    } else {
                        hotGoodsListAdapter.addData(goodsData.getData());
                        hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        });
    }

    /*
     * 搜索京东商品
     * @minPrice 最低价格
     * @maxPrice 最高价格
     * @isSw 是否重置list size
     * */
    private void jd( String minPrice, String maxPrice, boolean isSw) {
        if (ed.getText().toString().equals("")) {
            return;
        }

        String url = "https://api.shop.example/api/v1/jd/getsearchgoodlist";
        // JDBean takes order before sort; renqi and yongjin affect JD only through the sort and
        // order values they set.
        JDBean jdbean = new JDBean(page, rows, ed.getText().toString(), order, sort);
        // JDDto adds a fixed "1" and the price bounds around the query.
        final JDDto jdBD = new JDDto(jdbean, "1", minPrice, maxPrice);

        OkHttpUtils.postString().url(url).content(new Gson().toJson(jdBD)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onSearchError(isSw);
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator stops before parsing, as in the other two search methods.
                swipeRefreshLayout.setRefreshing(false);
                JSONObject object = JSON.parseObject(response);
                BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                if (baseData.getCode() == 0) {
                    GoodsData goodsData = JSON.toJavaObject(object, GoodsData.class);
                    keyRecycle.setVisibility(View.GONE);
                    if (isSw) {
                        listData = goodsData.getData();
                        hotGoodsListAdapter.setNewData(listData);
                        if (goodsData.getData().size() == 0) {
                            hotGoodsListAdapter.setNewData(goodsData.getData());
                            hotGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                            hotGoodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                        }
                    } else {
                        hotGoodsListAdapter.addData(goodsData.getData());
                        hotGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup on each opening, so bounds typed earlier are not kept; its button applies
     * them as a fresh search from page 1.
     */
    private void showPaixuPop() {
        final PopupWindowCompat popupWindow = new PopupWindowCompat(getContext());
        // Inflated with no parent, since the view goes into a popup window rather than the
        // fragment's layout.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_price, null);
        final TextInputEditText low = contentView.findViewById(R.id.pop_price_low);
        final TextInputEditText high = contentView.findViewById(R.id.pop_price_high);
        // This local btn shadows the search button field of the same name.
        TextView btn = contentView.findViewById(R.id.pop_price_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The bounds are passed as typed. Empty fields are sent as "".
                searchGoods( low.getText().toString(), high.getText().toString(), true);
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        // Being focusable lets the price fields receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down directly under popLayout, with no offset.
        popupWindow.showAsDropDown(popLayout, 0, 0);
    }

    /*
     * 空数组视图
     * */
    private View getEmptyDataView() {
        // Inflated with recyclerView as parent for layout params but not attached; the empty click
        // listener makes the view take taps without acting on them.
        View noDataView = getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return noDataView;
    }

    @Override
    public int getContentViewID() {
        // The layout Baf inflates for this fragment, from which initView looks up its widgets.
        return R.layout.f_search;
    }
}
