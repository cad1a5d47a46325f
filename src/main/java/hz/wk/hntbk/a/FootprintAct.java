/*
 * Lists goods from the footprint list endpoint in a pull-to-refresh list of 20 rows per page,
 * loads further pages when scrolled to the end, and opens the goods detail screen on tap. Each
 * page request POSTs page, rows, sort, order and an empty fifth field as JSON, with the
 * authorization header taken from getToken. The page string is shared: refresh resets it to "1",
 * load more increments it before fetching, and a failed load more steps it back.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.FootPrintAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.PathData;
import hz.wk.hntbk.data.bean.PathBean;
import hz.wk.hntbk.data.dto.SearchDto;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class FootprintAct extends BaseActivity {

    private RecyclerView recyclerView;
    private FootPrintAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String page = "1";
    /**
     * Page size: 20 rows per request.
     */
    private String rows = "20";
    private String sort = "createtime";
    private String order = "desc";
    /**
     * Stays null until the first page arrives. Mirrors the adapter's rows so item clicks
     * can look items up by position.
     */
    private List<PathBean> data;

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.a_footprint_rv);
        swipeRefreshLayout = findViewById(R.id.a_footprint_sw);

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
        adapter = new FootPrintAdapter(R.layout.item_footprint, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data is null until the first page arrives. The adapter starts empty, so there is
                // no row to tap before then.
                PathBean pathBean = data.get(position);
                Intent intent = new Intent(FootprintAct.this, GoodsAct.class);
                // Source "1" opens GoodsAct with type "1", "2" with type "3" and "3" with type
                // "2". Any other source sends no type extra.
                if (pathBean.getSource().equals("1")) {
                    intent.putExtra("type", "1");
                } else if (pathBean.getSource().equals("2")) {
                    intent.putExtra("type", "3");
                } else if (pathBean.getSource().equals("3")) {
                    intent.putExtra("type", "2");
                }
                intent.putExtra("goodid", pathBean.getGoodid());
                intent.putExtra("couponstarttime", pathBean.getCouponendtime());
                intent.putExtra("couponendtime", pathBean.getCouponendtime());
                intent.putExtra("hascoupon", pathBean.getHascoupon());
                intent.putExtra("couponamount", pathBean.getCouponamount());
                intent.putExtra("returnamount", pathBean.getReturnamount());
                intent.putExtra("goodflag", pathBean.getGoodtag());
                intent.putExtra("item_url", pathBean.getItemurl());
                intent.putExtra("sign", pathBean.getGoods_sign());
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = "1";
                getPath(true);
            }
        });
        // Load more is wired before the first fetch, so its listener exists when the first page
        // completes.
        initLoadMore();


        // The initial load runs as a refresh and replaces the adapter's empty list.
        getPath(true);
    }


    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Keeps a short first page, one that does not fill the screen, from triggering load more
        // on its own.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }


    private void loadMore() {
        try {
            // Example: page "1" becomes "2" and that page is fetched. A non-numeric page throws,
            // the exception is swallowed, and no request is made.
            int pages = Integer.valueOf(page);
            page = pages + 1 + "";
            getPath(false);
        } catch (Exception e) {
        }
    }

    /**
     * With refresh true the fetched page replaces the list; with refresh false it is appended.
     * Only a response whose code is 0 changes the list.
     */
    private void getPath(boolean refresh) {
        // The fifth SearchDto argument is an empty string. page, rows, sort and order are read
        // when the call is made, so an advanced page is sent.
        SearchDto dto = new SearchDto(page, rows, sort, order, "");
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://shop.example/api/v1/account/getfootprintlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed load more steps the page back so that the retry asks for it again.
                        if (!refresh) {
                            // Example: a failed request for page "4" sets page back to "3", so the
                            // next load more asks for "4" again.
                            page = Integer.valueOf(page) - 1 + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner is stopped before parsing, so it also ends when the code is
                        // not 0.
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            PathData pathData = JSON.toJavaObject(jsonObject, PathData.class);
                            // An empty page ends paging on load more; an empty refresh clears the
                            // rows and shows the empty view.
                            if (pathData.getData().size() == 0 && !refresh) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                if (refresh) {
                                    data = pathData.getData();
                                    adapter.setNewData(pathData.getData());
                                    if (pathData.getData().size() == 0) {
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                                    }
                                } else {
                                    // data is the adapter's own list, so this appends to it too.
                                    adapter.addData(pathData.getData());
                                }
                                // Tells the load-more module this request is done, so scrolling to
                                // the end can fetch the next page.
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_footprint;
    }
}
