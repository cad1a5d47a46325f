/*
 * Lists the media items of one category and opens the detail fragment for a tapped item. initData
 * reads categoryid and attaches an adapter with no data. onActivityCreated then sends a single
 * POST, and its response either installs the empty view or gives the same list to both dataList
 * and the adapter. Because both hold one list, an adapter position indexes the item the user
 * tapped.
 */
package hz.wk.hntbk.f.index.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.SchoolAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.MediadatalistData;
import hz.wk.hntbk.data.SchoolData;
import hz.wk.hntbk.data.bean.SchoolBean;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.f.Baf;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class SchoolListFrg extends Baf {

    private RecyclerView recyclerView;
    private SchoolAdapter schoolAdapter;
    /**
     * Paging is fixed: the request always asks for page "1" with at most 100 rows, sorted by
     * total_sales in descending order. No further pages are ever requested. categoryid stays null
     * when the fragment has no arguments.
     */
    private String page = "1", rows = "100", sort = "total_sales", order = "desc", categoryid;
    private List<SchoolBean> dataList;


    @Override
    public int getContentViewID() {
        return R.layout.f_school_list;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_school_list_rv);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryid = bundle.getString("categoryid");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with null data and is filled only by the response.
        schoolAdapter = new SchoolAdapter(R.layout.item_school, null);
        recyclerView.setAdapter(schoolAdapter);
    }

    @Override
    public void initListener() {
        schoolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row in dataList by adapter position. This works because
                // dataList is the list handed to setNewData.
                String id = dataList.get(position).getId();
                SchoolDesFrg schoolDesFrg = new SchoolDesFrg();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                schoolDesFrg.setArguments(bundle);
                // The detail fragment receives only the item id and is added into the a_school_fl
                // container.
                add(R.id.a_school_fl, schoolDesFrg);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        buscollegeGetmediadatalist();
    }

    private void buscollegeGetmediadatalist() {
        // PDto takes its arguments in the order page, rows, order, sort, which differs from the
        // order of the fields declared above.
        PDto pageDto = new PDto(page, rows, order, sort);
        MediadatalistData mediadataliData = new MediadatalistData(pageDto, categoryid, "");

        // The body is serialized with Gson while the reply is parsed with fastjson. The token from
        // Hawk is sent with a "Bearer " prefix.
        OkHttpUtils.postString().addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/buscollege/getmediadatalist")
                .content(new Gson().toJson(mediadataliData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            SchoolData schoolData = JSON.toJavaObject(jsonObject, SchoolData.class);
                            // A zero-size list installs the empty_view layout and does not touch
                            // dataList or the adapter data.
                            if (schoolData.getData().size() == 0) {
                                schoolAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, recyclerView, false));
                            } else {
                                dataList = schoolData.getData();
                                schoolAdapter.setNewData(schoolData.getData());
                            }
                        }

                    }
                });
    }
}
