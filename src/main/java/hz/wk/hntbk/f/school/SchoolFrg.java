/*
 * Shows the school screen: a vertical list of media items whose header holds a banner and a
 * three-column category grid. initView inflates the header on its own, and initData needs it and
 * the list view to build both adapters. initListener needs those adapters, so the three must run
 * in that order. initListener sends three independent requests, and each success reply fills one
 * adapter or the banner. The list and category replies also keep their data lists so click
 * handlers can read an id by position. Item clicks add SchoolDesFrg or SchoolListFrg into
 * a_school_fl with that id as an argument; banner clicks with a link open MyWeb.
 */
package hz.wk.hntbk.f.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.MyWeb;
import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.BannerViewHolder;
import hz.wk.hntbk.adapter.SchoolAdapter;
import hz.wk.hntbk.adapter.SchoolCateAdapter;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CustomData;
import hz.wk.hntbk.data.MediadatalistData;
import hz.wk.hntbk.data.SchoolCateData;
import hz.wk.hntbk.data.SchoolData;
import hz.wk.hntbk.data.bean.SchoolBean;
import hz.wk.hntbk.data.bean.SchoolCateBean;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.f.index.user.SchoolDesFrg;
import hz.wk.hntbk.f.index.user.SchoolListFrg;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class SchoolFrg extends Baf {

    private RecyclerView cateRv;
    private RecyclerView recyclerView;
    private Banner banner;

    @Override
    public int getContentViewID() {
        return R.layout.f_school;
    }

    @Override
    public void initView() {
        // The header is inflated with no parent, so cateRv and banner are found in head while the
        // list is found in view. It appears on screen only once addHeaderView attaches it in
        // initData.
        head = View.inflate(getContext(), R.layout.head_school, null);
        cateRv = (RecyclerView) head.findViewById(R.id.f_school_cate);
        recyclerView = (RecyclerView) view.findViewById(R.id.f_school_rv);
        banner = (Banner) head.findViewById(R.id.head_school_banner);
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both adapters start with null data, so no rows exist and no item clicks can arrive until
        // a reply sets the data and the matching list field.
        schoolAdapter = new SchoolAdapter(R.layout.item_school, null);
        recyclerView.setAdapter(schoolAdapter);
        schoolAdapter.addHeaderView(head);

        // Three columns: nine categories fill three rows, and a tenth starts a fourth row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        cateRv.setLayoutManager(gridLayoutManager);
        schoolCateAdapter = new SchoolCateAdapter(R.layout.item_school_cate, null);
        cateRv.setAdapter(schoolCateAdapter);
    }

    @Override
    public void initListener() {
        // The three requests are sent one after another without waiting, so their replies can
        // arrive in any order; each reply touches only its own adapter or the banner.
        buscollegeGetmediadatalist();
        getCate();
        getBannerList();
        schoolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击课堂列表item跳转
                String schoolid = dataList.get(position).getId();
                // dataList holds the same list passed to setNewData, so position finds the tapped
                // row's item, whose id travels in the arguments Bundle.
                SchoolDesFrg frg = new SchoolDesFrg();
                Bundle bundle = new Bundle();
                bundle.putString("id", schoolid);
                frg.setArguments(bundle);
                add(R.id.a_school_fl, frg);
            }
        });
        schoolCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // cateList and the category adapter are set from the same response, so position
                // refers to the same item in both.
                String id = cateList.get(position).getId();
                //跳转课堂分类二级页面
                SchoolListFrg frg = new SchoolListFrg();
                Bundle bundle = new Bundle();
                bundle.putString("categoryid", id);
                frg.setArguments(bundle);
                add(R.id.a_school_fl, frg);
            }
        });
    }

    private SchoolCateAdapter schoolCateAdapter;
    private List<SchoolCateBean> cateList;
    private View head;
    /**
     * First page of 20 rows sorted by total_sales descending; nothing in this class changes these
     * values, so only that page is ever requested.
     */
    private String page = "1";
    private String rows = "20";
    private String sort = "total_sales";
    private String order = "desc";

    private void getCate() {
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/buscollege/getcategorydatalist")
                .build()
                .execute(new StringCallback() {
                    @Override

                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing sits inside try, so a reply fastjson can't map is logged and the
                        // grid stays as it was.
                        try {
                            JSONObject object = JSON.parseObject(response);
                            SchoolCateData schoolCateData = JSON.toJavaObject(object, SchoolCateData.class);
                            if (schoolCateData.getCode() == 0) {
                                cateList = schoolCateData.getData();
                                schoolCateAdapter.setNewData(schoolCateData.getData());
                            }
                        } catch (Exception e) {
                            Log.e("", "");
                        }

                    }
                });
    }

    private SchoolAdapter schoolAdapter;

    private void buscollegeGetmediadatalist() {
        // PDto takes order before sort, unlike the order in which the fields are declared.
        PDto pageDto = new PDto(page, rows, order, sort);
        MediadatalistData data = new MediadatalistData(pageDto, "", "");
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/buscollege/getmediadatalist")
                .content(new Gson().toJson(data))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is mapped to BaseData to read its code, and only on code 0
                        // mapped again as SchoolData. The new list replaces any earlier adapter
                        // data.
                        JSONObject object = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                        if (baseData.getCode() == 0) {
                            SchoolData schoolData = JSON.toJavaObject(object, SchoolData.class);
                            dataList = schoolData.getData();
                            schoolAdapter.setNewData(schoolData.getData());
                        }
                    }
                });
    }

    private List<SchoolBean> dataList;
    private List<CustomData> bannerUrlList = new ArrayList<>();

    public void getBannerList() {
        // Unlike the other two requests, this one carries no authorization header and passes type
        // 4 as a query parameter.
        OkHttpUtils
                .get()
                .url("https://backend.example/api/v1/home/getbannerlist")
                .addParams("type", "4")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject object = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                        if (baseData.getCode() == 0) {
                            BannerData bannerData = JSON.toJavaObject(object, BannerData.class);
                            //首先生成一张试图轮播图列表list bannerUrlList
                            for (int k = 0; k < bannerData.getData().size(); k++) {
                                CustomData customData = new CustomData(bannerData.getData().get(k).getImageurl(), "", false);
                                bannerUrlList.add(customData);
                            }
                            // setPages pairs each CustomData with a BannerViewHolder; autoplay and
                            // the Scale transformer are configured before start, and the click
                            // listener is attached afterwards.
                            banner.setAutoPlay(true)
                                    .setPages(bannerUrlList, new BannerViewHolder())
                                    .setBannerAnimation(Transformer.Scale)
                                    .start()
                                    .setOnBannerClickListener(new OnBannerClickListener() {
                                        @Override
                                        public void onBannerClick(List list, int position) {
                                            // TextUtils.isEmpty treats null and "" alike, so a
                                            // banner with no link does nothing on click. Otherwise
                                            // MyWeb gets the item's link as "url" and its title as
                                            // "title".
                                            if (!TextUtils.isEmpty(bannerData.getData().get(position).getLinkurl())) {
                                                Intent intent = new Intent(getContext(), MyWeb.class);
                                                intent.putExtra("url", bannerData.getData().get(position).getLinkurl());
                                                intent.putExtra("title", bannerData.getData().get(position).getTitle());
                                                startActivity(intent);
                                            }
                                        }
                                    });

                        }
                    }
                });
    }

}
