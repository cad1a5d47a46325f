/*
 * Shows a shop's comments in a vertical list. initData reads the shop id from the fragment
 * arguments and attaches an empty CommentAdapter, then onActivityCreated posts one request for the
 * first page of comments. A response with code 0 replaces the adapter's data, while errors and
 * other codes leave the list as it was.
 */
package hz.wk.hntbk.f.index;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.CommentAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.ShopCommitListData;
import hz.wk.hntbk.data.bean.SoreBean;
import hz.wk.hntbk.data.dto.ShopCommitDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 商店评论
 */
public class CommentListFrg extends Baf {


    private RecyclerView recyclerView;

    /**
     * Paging and sorting are fixed and nothing here changes them, so only page "1" is ever
     * requested: 20 rows, newest first by createtime.
     */
    private String page = "1", rows = "20", sort = "createtime", order = "desc",shopId;

    private CommentAdapter commentAdapter;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.f_comment_list_rv);
    }

    @Override
    public void initData() {

        // shopId goes into the request body, so it must be read before shopGetcommentlist runs.
        shopId = getArguments().getString("id");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data, and rows appear only after setNewData in the response
        // callback.
        commentAdapter = new CommentAdapter(R.layout.item_comment_list, null);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch relies on shopId and commentAdapter already being set by initData, since the
        // callback writes into commentAdapter.
        shopGetcommentlist();
    }

    /**
     * 商家评论列表
     */
    private void shopGetcommentlist() {

        SoreBean soreBean = new SoreBean(page, rows, sort, order);

        // The body is the JSON of ShopCommitDto wrapping the paging bean and the shop id, and the
        // stored token is sent as a Bearer header.
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/shop/getcommentlist")
                .content(new Gson().toJson(new ShopCommitDto(soreBean, shopId)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Parsing into BaseData first checks only the code, so the list type is
                        // mapped only on success.
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (data.getCode() == 0) {
                            ShopCommitListData commitListData = JSON.toJavaObject(jsonObject, ShopCommitListData.class);
                            commentAdapter.setNewData(commitListData.getData());

                        }
                    }
                });
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_comment_list;
    }

}
