/*
 * Builds the member screen: a header with the stored nickname and avatar, a level label and up to
 * four tabs, above a two-column goods grid. initView inflates the header and collects the tab
 * views, and initData attaches the header to the adapter. initListener then starts two requests,
 * so these three hooks must run in that order. The class request labels the tabs and then loads
 * the first goods list, and each tab tap restyles the tabs and reloads the grid. Responses fill
 * vipData and goodsListData, which later taps read; a tapped item opens WhGoodsAct with its id.
 */
package hz.wk.hntbk.a;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.VipAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodListData;
import hz.wk.hntbk.data.UserInfoData;
import hz.wk.hntbk.data.VipData;
import hz.wk.hntbk.data.bean.GoodListBean;
import hz.wk.hntbk.data.bean.GoodsListCateBean;
import hz.wk.hntbk.data.dto.GoodsListDto;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class VipAct extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private VipAdapter adapter;
    private View head;
    private TextView huiyuandengji;
    /**
     * Paging and ordering values are sent as strings and are never changed here, so every goods
     * request asks for page "1" with ten rows.
     */
    private String page = "1";
    private String rows = "10";
    private String order = "des";
    private String sort = "createtime";
    private TextView tv0, tv1, tv2, tv3;
    private View line0, line1, line2, line3;
    /**
     * Holds the list last given to the adapter, so an item click position can be turned into a
     * goods id; it stays null until a goods request succeeds.
     */
    List<GoodListBean> goodsListData;
    /**
     * All three lists are indexed by tab position, with index 0 as the first tab and indexes 1 to
     * 3 as the class tabs, so they must be filled in the same order.
     */
    private List<TextView> tvList = new ArrayList<>();
    private List<View> lineList = new ArrayList<>();
    private List<LinearLayout> linearList = new ArrayList<>();
    /**
     * Last parsed class response; selectTv reads tab n's class id from entry n - 1.
     */
    VipData vipData;

    @Override
    public int getContentViewID() {
        return R.layout.a_vip;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.a_vip_rv);
        // Inflated with no parent because initData adds it to the adapter as a header view rather
        // than to the layout.
        head = View.inflate(this, R.layout.include_vip, null);
        TextView name = head.findViewById(R.id.include_vip_name);
        // The nickname is only set when a non-empty value is stored; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(Hawk.get("nickName"))) {
            name.setText((String) Hawk.get("nickName"));
        }
        huiyuandengji = head.findViewById(R.id.huiyuandengji);

        String avatarUrl = Hawk.get("avatar");
        ImageView avatar = head.findViewById(R.id.include_vip_avarat);
        // Every avatar load bypasses Glide's memory cache and keeps only the decoded, cropped
        // image in the disk cache.
        Glide.with(this)
                .load(avatarUrl)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(avatar);

        LinearLayout layou0 = head.findViewById(R.id.include_vip_layou0);
        LinearLayout layou1 = head.findViewById(R.id.include_vip_layou1);
        LinearLayout layou2 = head.findViewById(R.id.include_vip_layou2);
        LinearLayout layou3 = head.findViewById(R.id.include_vip_layou3);
        linearList.add(layou0);
        linearList.add(layou1);
        linearList.add(layou2);
        linearList.add(layou3);

        tv0 = head.findViewById(R.id.tv0);
        tv1 = head.findViewById(R.id.tv1);
        tv2 = head.findViewById(R.id.tv2);
        tv3 = head.findViewById(R.id.tv3);

        line0 = head.findViewById(R.id.tv0_line);
        line1 = head.findViewById(R.id.tv1_line);
        line2 = head.findViewById(R.id.tv2_line);
        line3 = head.findViewById(R.id.tv3_line);

        tvList.add(tv0);
        tvList.add(tv1);
        tvList.add(tv2);
        tvList.add(tv3);

        lineList.add(line0);
        lineList.add(line1);
        lineList.add(line2);
        lineList.add(line3);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layout);
        // The adapter starts with no items; onLoadGoodsList replaces them through setNewData once
        // a response arrives.
        adapter = new VipAdapter(R.layout.item_vip_goods, null);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(head);
    }

    @Override
    public void initListener() {
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        // The class response triggers the first goods load, so the grid stays empty until that
        // request returns.
        upgradeGetupgradeclass();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VipAct.this, WhGoodsAct.class);
                // The click position indexes goodsListData directly, the same list handed to the
                // adapter; WhGoodsAct forwards the "vipGoods" value "2" into the goods fragment's
                // arguments.
                intent.putExtra("id", goodsListData.get(position).getId());
                intent.putExtra("vipGoods", "2");
                startActivity(intent);
            }
        });
        // Fills the header's level label from the account info response.
        getInfo();
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by identity, so only the four tab views registered in initListener
        // reach selectTv.
        if (v == tv0) {
            selectTv(0);
        } else if (v == tv1) {
            selectTv(1);
        } else if (v == tv2) {
            selectTv(2);
        } else if (v == tv3) {
            selectTv(3);
        }
    }

    private void selectTv(int position) {
        // Every tab is reset to grey with its underline hidden before the chosen one is marked, so
        // exactly one tab is highlighted after each tap.
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setTextColor(Color.parseColor("#999999"));
            lineList.get(i).setVisibility(View.GONE);
        }
        tvList.get(position).setTextColor(Color.parseColor("#FF4648"));
        lineList.get(position).setVisibility(View.VISIBLE);
        // Tab 0 requests with an empty type, and tab n uses the id of class n - 1. For example,
        // tapping tv2 sends vipData.getData().get(1).getId().
        if (position == 0) {
            onLoadGoodsList("");
        } else {
            onLoadGoodsList(vipData.getData().get(position - 1).getId());
        }
    }

    /**
     * Sends the value of getToken() as the authorization header. The other two requests here
     * instead build that header from the stored token. onError does nothing, so a failed request
     * loads neither the tabs nor the goods.
     */
    private void upgradeGetupgradeclass() {
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/upgrade/getupgradeclass")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            vipData = JSON.toJavaObject(jsonObject, VipData.class);
                            if (vipData.getCode() == 0) {
                                // Class i labels and shows tab i + 1, which leaves tv0 as the
                                // unfiltered tab; there are tabs for the first three classes only.
                                for (int i = 0; i < vipData.getData().size(); i++) {
                                    if (i == 0) {
                                        linearList.get(i + 1).setVisibility(View.VISIBLE);
                                        tvList.get(i + 1).setText(vipData.getData().get(i).getName());
                                    } else if (i == 1) {
                                        linearList.get(i + 1).setVisibility(View.VISIBLE);
                                        tvList.get(i + 1).setText(vipData.getData().get(i).getName());
                                    } else if (i == 2) {
                                        linearList.get(i + 1).setVisibility(View.VISIBLE);
                                        tvList.get(i + 1).setText(vipData.getData().get(i).getName());
                                    }
                                }
                            }
                            // Runs whether or not the code was 0, but not when parsing throws,
                            // because the catch skips it.
                            onLoadGoodsList("");
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Posts a Gson-serialized JSON body built from the fixed paging fields, the given type and
     * "2". The response is parsed twice: first as BaseData to read the code, then as GoodListData
     * for the items. On code 0 the grid's data is replaced outright and the same list is kept for
     * click lookups. Any other code, or a parse error, leaves the previous grid shown. When tab
     * taps overlap, the response that arrives last decides what is displayed.
     */
    private void onLoadGoodsList(String type) {
        GoodsListCateBean goodsListCateBean = new GoodsListCateBean(page, rows, order, sort, null);
        GoodsListDto dto = new GoodsListDto(goodsListCateBean, type, "2");
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.shop.example/api/v1/good/getgoodlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (baseData.getCode() == 0) {
                                GoodListData goodListData = JSON.toJavaObject(jsonObject, GoodListData.class);
                                adapter.setNewData(goodListData.getData());
                                goodsListData = goodListData.getData();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Sends the stored account id as the "id" query parameter. On code 0 it shows the returned
     * type name in the header's level label; any other outcome leaves the label unchanged.
     */
    private void getInfo() {
        String accountId = Hawk.get("accountid");
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.shop.example/api/v1/account/getaccountinfo")
                .addParams("id", accountId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            UserInfoData infoData = JSON.toJavaObject(jsonObject, UserInfoData.class);
                            if (infoData.getCode() == 0) {
                                huiyuandengji.setText(infoData.getData().getTypename());
                            }
                        } catch (Exception e) {
                            Log.e("", "");
                        }
                    }
                });
    }

}
