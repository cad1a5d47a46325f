/*
 * Shows the user's collected goods in a pull-to-refresh list that loads more pages as the user
 * scrolls. Tapping a row opens the goods detail screen, and the adapter's delete callback
 * uncollects a good. Each page is fetched by POSTing page, rows, order and sort as JSON, with a
 * bearer token read from Hawk. The page string is shared state: load more advances it, a failed
 * load more steps it back, and refresh and a successful delete reset it to "1". initLoadMore runs
 * before the first fetch, so the load-more module is wired by the time the first page arrives.
 */
package hz.wk.hntbk.a;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.FavoritesAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.FavoriteData;
import hz.wk.hntbk.data.bean.FavoriteBean;
import hz.wk.hntbk.data.dto.PDto;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class FavoritesAct extends BaseActivity {

    private RecyclerView recyclerView;
    private FavoritesAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Current page as a decimal string. loadMore parses it and adds one, so it has to stay
     * numeric.
     */
    private String page = "1";
    /**
     * Page size sent with every request: 100 rows per page.
     */
    private String rows = "100";
    private String order = "desc";
    private String sort = "createtime";
    /**
     * The adapter's own row list (setNewData keeps the instance, and addData appends to it). The
     * click handler looks items up here by adapter position.
     */
    List<FavoriteBean> data;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.a_favorite_rv);
        swipeRefreshLayout = findViewById(R.id.a_favorite_se);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no rows; the first getGoodsList(true) supplies them.
        adapter = new FavoritesAdapter(R.layout.item_favorites, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        initLoadMore();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so that the refetch with refresh true replaces the list
                // rather than appending to it.
                page = "1";
                getGoodsList(true);
            }
        });

        // The first load is made as a refresh, so the fetched page replaces the adapter's empty
        // list instead of being appended to it.
        getGoodsList(true);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data, which is the adapter's own list, so the two stay in step
                // after both setNewData and addData.
                FavoriteBean favoriteBean = data.get(position);
                Intent intent = new Intent(FavoritesAct.this, GoodsAct.class);
                // Maps the favorite's source to the type extra that GoodsAct forwards: source "1"
                // gives type "1", "2" gives "3" and "3" gives "2". Any other source sets no type,
                // so GoodsAct reads null for it.
                if (favoriteBean.getSource().equals("1")) {
                    intent.putExtra("type", "1");
                } else if (favoriteBean.getSource().equals("2")) {
                    intent.putExtra("type", "3");
                } else if (favoriteBean.getSource().equals("3")) {
                    intent.putExtra("type", "2");
                }
                // The remaining extras are copied one field at a time under the keys GoodsAct
                // reads and passes on to its fragment.
                intent.putExtra("goodid", favoriteBean.getGoodid());
                intent.putExtra("couponstarttime", favoriteBean.getCouponendtime());
                intent.putExtra("couponendtime", favoriteBean.getCouponendtime());
                intent.putExtra("hascoupon", favoriteBean.getHascoupo());
                intent.putExtra("couponamount", favoriteBean.getCouponamount());
                intent.putExtra("returnamount", favoriteBean.getReturnamount());
                intent.putExtra("item_url", favoriteBean.getItemurl());
                intent.putExtra("goodflag", favoriteBean.getGoodtag());
                intent.putExtra("sign", favoriteBean.getGoods_sign());
                startActivity(intent);
            }
        });
        // The adapter reports a delete with the row's source and goodid, and removecollectgood
        // sends both to the server.
        adapter.setFavoritesListener(new FavoritesAdapter.FavoritesListener() {
            @Override
            public void del(String source, String goodid) {
                removecollectgood(source, goodid);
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
        // Auto load more fires when the list is scrolled to its end. With not-full-page loading
        // turned off, a first page too short to fill the screen does not trigger a further fetch.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    private void loadMore() {
        try {
            // Example: page "2" becomes "3" before the fetch. A non-numeric page throws here, the
            // exception is swallowed, and nothing is fetched.
            int pages = Integer.valueOf(page);
            page = pages + 1 + "";
            getGoodsList(false);
        } catch (Exception e) {
        }
    }


    /**
     * With refresh true the fetched page replaces the list; with refresh false it is appended.
     * Only a response whose code is 0 changes the list.
     */
    private void getGoodsList(boolean refresh) {
        // The body is the Gson JSON of page, rows, order and sort, read when the call is made.
        // That way the page loadMore has just advanced is the one requested.
        PDto pageDto = new PDto(page, rows, order, sort);
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/account/getgoodcollectlist")
                .content(new Gson().toJson(pageDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the pull-to-refresh spinner for both refreshes and load-more
                        // requests.
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed load more steps the page back so that the retry asks for it again.
                        if (!refresh) {
                            // Example: loadMore moved page from "2" to "3". On failure it returns
                            // to "2", so the retry increments it to "3" again.
                            page = Integer.valueOf(page) - 1 + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        swipeRefreshLayout.setRefreshing(false);
                        // Only the code is read at first; the same JSONObject is then mapped to
                        // FavoriteData for the rows.
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            FavoriteData favoriteData = JSON.toJavaObject(jsonObject, FavoriteData.class);
                            // An empty page tells the load-more module that paging has ended.
                            // On load more it leaves the rows shown as they are.
                            if (favoriteData.getData().size() == 0) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                if (refresh) {
                                    // On a refresh that returns no rows, the empty list replaces
                                    // any earlier rows.
                                    data = favoriteData.getData();
                                    adapter.setNewData(favoriteData.getData());
                                }
                            } else {
                                if (refresh) {
                                    data = favoriteData.getData();
                                    adapter.setNewData(favoriteData.getData());
                                    if (favoriteData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    // Appends to the adapter's list, which data also refers to, so
                                    // clicks on the new rows still find their items.
                                    adapter.addData(favoriteData.getData());
                                }
                                // Marks this load as finished, so the next scroll to the end can
                                // trigger loadMore again.
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }


    /**
     * Asks the server to uncollect one good, identified by source and goodid. On code 0 the list
     * is refetched with refresh true from the first page, replacing what is shown.
     */
    private void removecollectgood(String source, String goodid) {
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/taobao/removecollectgood")
                .addParams("goodid", goodid)
                .addParams("source", source)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored and the list keeps its rows.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                        if (baseData.getCode() == 0) {
                            page = "1";
                            getGoodsList(true);
                        }

                    }
                });

    }

    @Override
    public int getContentViewID() {
        return R.layout.a_favorites;
    }
}
