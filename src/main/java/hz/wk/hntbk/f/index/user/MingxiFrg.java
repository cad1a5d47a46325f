/*
 * Lists withdrawal records. The list is set up empty in initData, then filled from one JSON POST
 * made in onActivityCreated. That request asks for the first page of 20 rows, sorted by createtime
 * descending. A service button opens the contact screen.
 */
package hz.wk.hntbk.f.index.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.adapter.MingxiAdapter;
import hz.wk.hntbk.data.MingXiData;
import hz.wk.hntbk.data.dto.MingXiDto;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class MingxiFrg extends Baf {
    private RecyclerView recyclerView;
    private ImageView kefu;
    /**
     * These paging values are sent as strings and never changed, so only page "1" is ever
     * requested.
     */
    private  String page="1";//分页起始
    private  String rows="20";//每次提取行
    private String sort="createtime";
    private String order="desc";
    private MingxiAdapter adapter;
    @Override
    public int getContentViewID() {
        return R.layout.f_mingxi;
    }

    @Override
    public void initView() {
        kefu=view.findViewById(R.id.f_mingxi_kefu);
        recyclerView=view.findViewById(R.id.f_mingxi_rv);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with null data, and rows are supplied only by the response handler.
        adapter=new MingxiAdapter(R.layout.item_mingxi,null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        kefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==kefu){
            jump(ContactUsActivity.class,null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The single fetch is started here, so each creation of the host activity's fragment loads
        // once.
        accountGetwithdrawallist();
    }

    private void accountGetwithdrawallist() {
        // The paging fields are wrapped in a PDto, which is then wrapped in a MingXiDto. That
        // nesting is the JSON shape posted to the server.
        PDto pageDto=new PDto(page,rows,order,sort);
        MingXiDto mingXiDto=new MingXiDto(pageDto);
        OkHttpUtils.postString().addHeader("authorization",getToken())
                .url("https://api.example/api/v1/account/getwithdrawallist")
                .content(new Gson().toJson(mingXiDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    JSONObject jsonObject=JSON.parseObject(response);
                    MingXiData mingXiData=JSON.toJavaObject(jsonObject,MingXiData.class);
                    if (mingXiData.getCode()==0){
                      // On code 0, an empty result is passed to setNewData and a non-empty one to
                      // addData. Non-zero codes, request errors and parse exceptions leave the
                      // list as it was.
                      if (mingXiData.getData().size()==0){
                          adapter.setNewData(mingXiData.getData());
                      }else {
                          adapter.addData(mingXiData.getData());
                      }
                    }
                }catch (Exception e){

                }
            }
        });

    }
}
