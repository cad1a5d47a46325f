/*
 * Shows a searchable, paged list of media items fetched from a JSON POST endpoint and opens a
 * detail screen for a tapped item. A first load, a pull-to-refresh or any edit of the search box
 * requests page 1 and replaces the list. Scrolling to the end requests the next page and appends
 * it. The page counter is shared state: it is changed before each request and read by onLoad when
 * the request is built.
 */
package hz.wk.hntbk.f.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.TopFileDesActivity;
import hz.wk.hntbk.adapter.TopLifeAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.TopLifeData;
import hz.wk.hntbk.data.TopLifeDtoData;
import hz.wk.hntbk.data.bean.TopLifeBean;
import hz.wk.hntbk.data.dto.TopLifeDto;
import hz.wk.hntbk.f.Baf;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TopLifeFrg extends Baf {
    private TopLifeAdapter adapter;
    private TextInputEditText search;
    private RecyclerView rv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging values are kept as strings and sent as they are; page is parsed and rewritten as text
     * whenever it moves up or down.
     */
    private String page = "1", rows = "10", order = "desc",sort = "createtime"
    ,keyword = "1";
    /**
     * Holds the list given to the adapter on the last page-1 load; item clicks read the id and
     * type from it by position.
     */
    private List<TopLifeBean> data;

    @Override
    public void initView() {
        swipeRefreshLayout = view.findViewById(R.id.f_top_sw);
        search = view.findViewById(R.id.f_top_life_search);
        rv = view.findViewById(R.id.f_top_rv);
    }

    @Override
    public void initData() {
        LinearLayoutManager manager= new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        // The adapter starts with no data, so nothing shows until the first response arrives.
        adapter = new TopLifeAdapter(R.layout.item_top_life,null);
        rv.setAdapter(adapter);
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_top_life;
    }

    @Override
    public void initListener() {
        // Uses the adapter created in initData, so that must run before this method.
        initLoadMore();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), TopFileDesActivity.class);
                intent.putExtra("id",data.get(position).getId());
                intent.putExtra("type",data.get(position).getType());
                startActivity(intent);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the search text starts a new page-1 request, which replaces the
                // list with results for the new text.
                page = "1";
                onLoad(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = "1";
                onLoad(true);
            }
        });
    }

    /**
     * 加载更多设置
     */
    private void initLoadMore() {
        // With auto load-more on, scrolling to the end of the list calls loadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // When page 1 doesn't fill the screen, reaching its end does not trigger load-more.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore(){
        try {
            // Steps the counter before the request, e.g. "3" becomes "4"; if the request fails,
            // onError steps it back to "3". A page that can't be parsed is ignored, and no request
            // is sent.
            page = (Integer.valueOf(page) + 1) + "";
            onLoad(false);
        }catch (Exception e){}
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads page 1 once the host activity exists.
        onLoad(true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null applies no custom animation when this fragment enters or leaves.
        return null;
    }

    /**
     * isSw is true for a page-1 load that replaces the list and false for a further page that is
     * appended.
     */
    private void onLoad(Boolean isSw){
        TopLifeDto dto = new TopLifeDto(this.page,this.rows,this.order,this.sort,null);
        // The search text is read at send time and passed beside the paging values, not inside
        // TopLifeDto.
        TopLifeDtoData dtoData = new TopLifeDtoData(dto,search.getText().toString());
        OkHttpUtils
                .postString()
                .addHeader("authorization",getToken())
                .url("https://api.example/api/v1/media/getmediadatalist")
                .content(new Gson().toJson(dtoData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request stops the pull-to-refresh spinner and leaves the list
                        // unchanged. A failed further page steps the page back and lets load-more
                        // ask for it again.
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isSw) {
                            page = (Integer.valueOf(page) - 1) + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            JSONObject jsonObject = JSON.parseObject(response);
                            // The body is read twice: first as BaseData to check the status code,
                            // then as TopLifeData for the item list.
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            // Only code 0 counts as success; any other code shows a toast and
                            // leaves the list and page as they are.
                            if (baseData.getCode() == 0){
                                TopLifeData topLifeData = JSON.toJavaObject(jsonObject, TopLifeData.class);
                                if (isSw){
                                    TopLifeFrg.this.data = topLifeData.getData();
                                    adapter.setNewData(topLifeData.getData());
                                    // An empty page-1 result ends load-more and shows the empty
                                    // view.
                                    if (topLifeData.getData().size() == 0) {
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, rv, false));
                                    }
                                }else {
                                    // An empty further page marks the end of the list; the counter
                                    // keeps its stepped-up value.
                                    if (topLifeData.getData().size() == 0) {
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    }else {
                                        adapter.addData(topLifeData.getData());
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            }else {
                                Toast.makeText(getActivity(), "服务器开了点小差，请刷新重试", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){}
                    }
                });
    }
}
