/*
 * Shows one paged product list inside a pull-to-refresh view, where the "type" argument picks both
 * the adapter and the endpoint: type 9 fills a BaoyouAdapter, and types 7, 10 and 11 fill a
 * GoodsListAdapter. initView reads the arguments, initData builds the adapter, initListener wires
 * refresh, load-more and item taps, and onActivityCreated sends the first request. Each loader
 * posts the page and row count as JSON through OkHttpUtils, and its isSw flag decides whether the
 * response replaces the list (first load and pull-to-refresh) or appends a further page. The page
 * and url fields are shared by every path, and baoyouList or goodsList mirror the adapter rows so
 * that a tapped position can be turned into extras for GoodsAct.
 */
package hz.wk.hntbk.f.index.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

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
import hz.wk.hntbk.adapter.BaoyouAdapter;
import hz.wk.hntbk.adapter.GoodsListAdapter;
import hz.wk.hntbk.data.BaoyouData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.JingXuanData;
import hz.wk.hntbk.data.bean.BaoyouBean;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.data.bean.NinecBean;
import hz.wk.hntbk.data.dto.JingXuanBean;
import hz.wk.hntbk.data.dto.NinecDto;
import hz.wk.hntbk.f.Baf;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The view field and getToken() used below come from Baf.
 */
public class Cate2Frg extends Baf {
    private RecyclerView recyclerView;
    /**
     * initData creates only one of adapter and goodsListAdapter, picked by tag; the other stays
     * null, and several methods rely on that null to tell the two list kinds apart.
     */
    private BaoyouAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GoodsListAdapter goodsListAdapter;
    /**
     * page and rows are strings because they go straight into the request beans; page starts at
     * "1", rows stays "20". tag holds the "type" argument, id the "id" argument, and url is the
     * endpoint that onLoad9 and onLoad10 post to.
     */
    private String page = "1", rows = "20", tag, id, url;
    /**
     * Both lists hold the same items as the adapter rows, in the same order, so a click position
     * can index into them; a refresh replaces them and a load-more appends to them.
     */
    List<BaoyouBean> baoyouList = new ArrayList<>();
    List<GoodsBean> goodsList = new ArrayList<>();

    @Override
    public int getContentViewID() {
        return R.layout.f_cate2;
    }

    /**
     * Returning null asks for no custom enter or exit animation for this fragment.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.f_cate2_goods_sw);
        recyclerView = (RecyclerView) view.findViewById(R.id.f_cate2_goods);
        // The fragment must be created with arguments, or getArguments() is null and this line
        // throws; a missing "type" leaves tag null, which matches no branch anywhere below.
        tag = getArguments().getString("type");
        id = getArguments().getString("id");
    }

    @Override
    public void initData() {
        // The spinner started here is cleared by the first response or error. For a type other
        // than 7, 9, 10 or 11 no request is sent, so nothing clears it.
        swipeRefreshLayout.setRefreshing(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // type "9" shows the baoyou list, types "7", "10" and "11" share the goods list
        if ("9".equals(tag)) {
            // The adapter starts with no rows; they arrive when onLoad9 answers.
            adapter = new BaoyouAdapter(R.layout.item_baoyou, null);
            recyclerView.setAdapter(adapter);
        }else if ("10".equals(tag)||"11".equals(tag)|| "7".equals(tag)) {
            // Starts empty as well and is filled by onLoad7, onLoad10 or onLoad11, depending on
            // the tag.
            goodsListAdapter = new GoodsListAdapter(R.layout.item_goods_list, null);
            recyclerView.setAdapter(goodsListAdapter);
        }
    }

    @Override
    public void initListener() {
        // Pull-to-refresh restarts at page "1" and reloads with isSw true, so the response
        // replaces the rows instead of being appended.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = "1";
                if ("11".equals(tag)) {
                    onLoad11(true);
                }else if ("10".equals(tag)) {
                    // url has to be set before onLoad10 and onLoad9 run, because both post to this
                    // field. onLoad7 posts to its own fixed address, so the value set for type 7
                    // is not read there.
                    url ="https://api.shop.example/api/v1/taobao/getddkdatalist";
                    onLoad10(true);
                }else if ("9".equals(tag)) {
                    url ="https://api.shop.example/api/v1/taobao/getrankinglist";
                    onLoad9(true);
                }else if ("7".equals(tag)) {
                    url ="https://api.shop.example/api/v1/taobao/getdygoodlist";
                    onLoad7(true);
                }
            }
        });
        // Needs the adapter that initData created for this tag, because initLoadMore reaches its
        // load-more module without a null check.
        initLoadMore();
        // Only one adapter is non-null, so just one click listener gets registered.
        if (adapter != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap opens GoodsAct with type "1" and the tapped item's coupon, commission
                    // and link fields. They are read from baoyouList, because the adapter was
                    // given a copy of it.
                    Intent intent = new Intent(getActivity(), GoodsAct.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("goodid", baoyouList.get(position).getNum_iid());
                    intent.putExtra("couponstarttime", baoyouList.get(position).getCoupon_start_time());
                    intent.putExtra("couponendtime", baoyouList.get(position).getCoupon_end_time());
                    intent.putExtra("hascoupon", baoyouList.get(position).getHascoupon());
                    intent.putExtra("couponamount", baoyouList.get(position).getCoupon_amount());
                    intent.putExtra("returnamount", baoyouList.get(position).getCommission());
                    intent.putExtra("item_url", baoyouList.get(position).getItem_url());
                    intent.putExtra("goodflag", baoyouList.get(position).getGoodtag());
                    startActivity(intent);
                }
            });
        }
        if (goodsListAdapter != null) {
            goodsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), GoodsAct.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("goodid", goodsList.get(position).getNum_iid());
                    intent.putExtra("couponstarttime", goodsList.get(position).getCoupon_start_time());
                    intent.putExtra("couponendtime", goodsList.get(position).getCoupon_end_time());
                    intent.putExtra("hascoupon", goodsList.get(position).getHascoupon());
                    intent.putExtra("couponamount", goodsList.get(position).getCoupon_amount());
                    intent.putExtra("returnamount", goodsList.get(position).getCommission());
                    intent.putExtra("item_url", goodsList.get(position).getItem_url());
                    intent.putExtra("goodflag", goodsList.get(position).getGoodtag());
                    // Goods items also pass their show type, video address, picture (as v_bg) and
                    // goods sign, which the baoyou tap does not send.
                    intent.putExtra("showtype", goodsList.get(position).getShowtype());
                    intent.putExtra("video_url", goodsList.get(position).getVideo_url());
                    intent.putExtra("v_bg", goodsList.get(position).getPict_url());
                    intent.putExtra("sign", goodsList.get(position).getGoods_sign());
                    startActivity(intent);
                }
            });
        }
    }

    private void initLoadMore() {
        if ("9".equals(tag)) {
            // Scrolling to the end calls loadMore, which advances page and reloads with isSw
            // false.
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            // Auto load-more fires as the last row comes into view. With the not-full-page option
            // off, it stays idle while the first page does not fill the screen.
            adapter.getLoadMoreModule().setAutoLoadMore(true);
            adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }
        // Types 7, 10 and 11 share goodsListAdapter, so one registration covers all three.
        if ("10".equals(tag)||"11".equals(tag)|| "7".equals(tag)) {
            goodsListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            goodsListAdapter.getLoadMoreModule().setAutoLoadMore(true);
            goodsListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }
    }

    /**
     * Shared by both load-more listeners. It dispatches on tag like the refresh listener, but with
     * isSw false, so the loader appends the response.
     */
    private void loadMore() {
        try {
            // The page number is kept as a string for the request beans, so it is parsed,
            // incremented and turned back into a string: "1" becomes "2". A non-numeric value
            // throws and is swallowed by the catch below, so no request goes out. The page is
            // advanced before the request is sent, and onError steps it back.
            page = Integer.valueOf(page) + 1 + "";
            if ("11".equals(tag)) {
                onLoad11(false);
            }else if ("10".equals(tag)) {
                url ="https://api.shop.example/api/v1/taobao/getddkdatalist";
                onLoad10(false);
            }else if ("9".equals(tag)) {
                url ="https://api.shop.example/api/v1/taobao/getrankinglist";
                onLoad9(false);
            }else if ("7".equals(tag)) {
                url ="https://api.shop.example/api/v1/taobao/getdygoodlist";
                onLoad7(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * First load once the activity exists, with page still "1" and isSw true. The tag dispatch and
     * url values match the refresh listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if ("11".equals(tag)) {
            onLoad11(true);
        }else if ("10".equals(tag)) {
            url ="https://api.shop.example/api/v1/taobao/getddkdatalist";
            onLoad10(true);
        }else if ("9".equals(tag)) {
            url ="https://api.shop.example/api/v1/taobao/getrankinglist";
            onLoad9(true);
        }else if ("7".equals(tag)) {
            url ="https://api.shop.example/api/v1/taobao/getdygoodlist";
            onLoad7(true);
        }
    }

    /**
     * A failed request stops the spinner. A failed further page steps the page back and lets the
     * list's load-more ask for it again; goodsListAdapter is there only for tags 7, 10 and 11.
     */
    private void onLoadError(boolean isSw, BaseQuickAdapter<?, ?> pageAdapter) {
        swipeRefreshLayout.setRefreshing(false);
        if (!isSw && pageAdapter != null) {
            // Worked case: a failed request for page "3" sets page back to "2", so the next
            // load-more asks for "3" again.
            page = Integer.valueOf(page) - 1 + "";
            pageAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void onLoad9(Boolean isSw) {
        // The body is a JingXuanData that wraps the page, the rows and the category id, serialized
        // by Gson.
        JingXuanBean jingXuanBean = new JingXuanBean(page, rows);
        JingXuanData dto = new JingXuanData(jingXuanBean, id);
        // Sent with the token from getToken() as the authorization header; the answer comes back
        // through the StringCallback below.
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url(url)
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Passes the baoyou adapter, so a failed further page is rolled back on
                        // that list.
                        onLoadError(isSw, adapter);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner stops on every response, whatever its code.
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject json = JSON.parseObject(response);
                        // Parsed with fastjson. Only code 0 changes the list; any other code
                        // leaves the rows as they were.
                        BaoyouData baoyouData = JSON.toJavaObject(json, BaoyouData.class);
                        if (baoyouData.getCode() == 0) {
                            // An empty page means the end. On refresh the rows are cleared first,
                            // and then load-more is marked finished so it no longer fires.
                            if (baoyouData.getData().size() == 0) {
                                if (isSw) adapter.setNewData(baoyouData.getData());
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                if (isSw) {
                                    // baoyouList takes the response list itself while the adapter
                                    // gets a copy, so later pages must be added to both, as the
                                    // else branch does.
                                    baoyouList = baoyouData.getData();
                                    adapter.setNewData(new ArrayList<>(baoyouList));
                                    if (baoyouData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    // Adding the same items to baoyouList and to the adapter keeps
                                    // click positions aligned; loadMoreComplete then lets the next
                                    // page be requested.
                                    baoyouList.addAll(baoyouData.getData());
                                    adapter.addData(baoyouData.getData());
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as onLoad9, feeding the baoyou adapter and baoyouList. The body is a NinecDto with
     * page, rows and category id, and the endpoint is fixed rather than taken from url.
     */
    private void onLoad(Boolean isSw) {
        NinecBean ninecBean = new NinecBean(page, rows);
        NinecDto dto = new NinecDto(ninecBean, id);

        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/taobao/getbygoodlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw, adapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject json = JSON.parseObject(response);
                        BaoyouData baoyouData = JSON.toJavaObject(json, BaoyouData.class);
                        if (baoyouData.getCode() == 0) {
                            if (baoyouData.getData().size() == 0) {
                                if (isSw) adapter.setNewData(baoyouData.getData());
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                if (isSw) {
                                    baoyouList = baoyouData.getData();
                                    adapter.setNewData(new ArrayList<>(baoyouList));
                                    if (baoyouData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    baoyouList.addAll(baoyouData.getData());
                                    adapter.addData(baoyouData.getData());
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads type 7 goods into goodsListAdapter; the body is the bare NinecBean with page and rows
     * and no category id.
     */
    private void onLoad7(final Boolean isSw) {
        NinecBean ninecBean = new NinecBean(page, rows);
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/taobao/getdygoodlist")
                .content(new Gson().toJson(ninecBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onLoadError(isSw, goodsListAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject json = JSON.parseObject(response);
                        // The code is read first through BaseData. Only when it is 0 is the same
                        // JSON mapped again to GoodsData for the item list.
                        BaseData baseData = JSON.toJavaObject(json, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData data = JSON.toJavaObject(json, GoodsData.class);
                            // An empty page only ends load-more. Unlike onLoad9, a refresh that
                            // returns nothing leaves the old rows on screen and in goodsList.
                            if (data.getData().size() == 0) {
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                // On refresh goodsList is replaced and the adapter gets a copy. On
                                // load-more both get the new page appended, keeping positions in
                                // step.
                                if (isSw) {
                                    goodsList = data.getData();
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    if (data.getData().size() == 0) {
                                        if (goodsListAdapter != null) {
                                            goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }
                                    }
                                } else {
                                    goodsList.addAll(data.getData());
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.addData(data.getData());
                                    }
                                }
                                // loadMoreComplete runs after a refresh and after an append, so
                                // load-more is ready again in both cases.
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads type 11 the way onLoad7 does, but the body is a NinecDto that carries the category id,
     * posted to a fixed address.
     */
    private void onLoad11(boolean isSw) {
        NinecBean ninecBean = new NinecBean(page, rows);
        NinecDto dto = new NinecDto(ninecBean, id);
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/taobao/getbygoodlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed further page rolls page back on the goods list.
                        onLoadError(isSw, goodsListAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject json = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(json, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData data = JSON.toJavaObject(json, GoodsData.class);
                            // An empty page ends load-more. A non-empty one replaces or appends as
                            // in onLoad7, keeping goodsList in step with the adapter.
                            if (data.getData().size() == 0) {
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    goodsList = data.getData();
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    if (data.getData().size() == 0) {
                                        if (goodsListAdapter != null) {
                                            goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }
                                    }
                                } else {
                                    goodsList.addAll(data.getData());
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.addData(data.getData());
                                    }
                                }
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Loads type 10 with the same JingXuanData body as onLoad9, posted to the url field, and fills
     * goodsListAdapter using the GoodsData handling of onLoad7.
     */
    private void onLoad10(boolean isSw) {
        JingXuanBean jingXuanBean = new JingXuanBean(page, rows);
        JingXuanData dto = new JingXuanData(jingXuanBean, id);
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the page is stepped back only for a load-more; a failed
                        // refresh just stops the spinner.
                        onLoadError(isSw, goodsListAdapter);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner stops before parsing, so it is cleared even when the code is
                        // not 0.
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject json = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(json, BaseData.class);
                        if (baseData.getCode() == 0) {
                            GoodsData data = JSON.toJavaObject(json, GoodsData.class);
                            // No items ends load-more without touching the rows, as in onLoad7 and
                            // onLoad11.
                            if (data.getData().size() == 0) {
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            } else {
                                if (isSw) {
                                    goodsList = data.getData();
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.setNewData(new ArrayList<>(goodsList));
                                    }
                                    if (data.getData().size() == 0) {
                                        if (goodsListAdapter != null) {
                                            goodsListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                        }
                                    }
                                } else {
                                    goodsList.addAll(data.getData());
                                    if (goodsListAdapter != null) {
                                        goodsListAdapter.addData(data.getData());
                                    }
                                }
                                if (goodsListAdapter != null) {
                                    goodsListAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }
}
