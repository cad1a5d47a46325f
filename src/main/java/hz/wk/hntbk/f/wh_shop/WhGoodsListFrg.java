/*
 * A goods list screen that posts its category id or search keyword, plus sort settings, to the
 * goods list endpoint and shows the result in a grid adapter. initView finds the views, initData
 * reads the arguments and builds the adapter, and onActivityCreated makes the first request. Tab
 * taps in onClick change the shared sort and order fields and call loadGoods again, whose response
 * replaces both the adapter data and dataList. Item taps read the product id from dataList, and
 * the cart button posts an event and then leaves this screen.
 */
package hz.wk.hntbk.f.wh_shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.adapter.WhGoodsListAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodListData;
import hz.wk.hntbk.data.bean.GoodListBean;
import hz.wk.hntbk.data.bean.GoodsListCateBean;
import hz.wk.hntbk.data.dto.GoodsListDto;
import hz.wk.hntbk.f.Baf;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Goods list for one category id or one search keyword, in a two-column grid. It loads only the
 * first page of ten items, and a sales or price tab tap reloads it sorted by that field in the
 * other order.
 */
public class WhGoodsListFrg extends Baf {

    private RecyclerView recyclerView;
    private TextView zonghe, xiaoliang, jiage,title;
    private String cateId;
    private String page = "1";
    private String rows = "10";
    /**
     * Shared by the sales and price tabs, and each tap on either flips it. Switching tabs
     * therefore continues from the other tab's last direction: starting from des, a sales tap
     * gives asc, and a price tap after that gives des.
     */
    private String order = "des";
    /**
     * The server field to sort on: createtime for the overall tab, salenum for sales, price for
     * price.
     */
    private String sort = "createtime";
    private String type = "1";
    private String categoryid;
    private String keyword;
    private int intXiaoliang = 0;
    private int intJiage = 0;
    private ImageView toCart;
    private WhGoodsListAdapter adapter;
    /**
     * Set only from a successful response in loadGoods; the item click reads the tapped product's
     * id from it by position.
     */
    List<GoodListBean> dataList;

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_wh_goods_list_rv);
        zonghe = view.findViewById(R.id.f_wh_goods_list_zonghe);
        xiaoliang = view.findViewById(R.id.f_wh_goods_list_xiaoliang);
        jiage = view.findViewById(R.id.f_wh_goods_list_jiage);
        title=view.findViewById(R.id.f_wh_goods_list_title);
        toCart = view.findViewById(R.id.f_wh_goods_list_cart);
    }

    @Override
    public void initData() {
        // A category open passes id and title, while a search open passes only keywoard.
        // Bundle.getString returns null for a missing key, so whichever of cateId and keyword was
        // not passed stays null.
        if (getArguments() != null) {
            cateId = getArguments().getString("id");
            title.setText(getArguments().getString("title"));
            keyword=getArguments().getString("keywoard");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Created with no data; loadGoods fills it when a response with code 0 arrives.
        adapter = new WhGoodsListAdapter(R.layout.item_wh_goods_list, null);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        toCart.setOnClickListener(this);
        zonghe.setOnClickListener(this);
        xiaoliang.setOnClickListener(this);
        jiage.setOnClickListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(),WhGoodsAct.class);
                // The id goes to WhGoodsAct under the extra key "id".
                intent.putExtra("id",dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The overall tab clears both sort icons and sorts by creation time again, keeping the
        // current order value, so it reloads with the last direction used.
        if (v == zonghe) {
            zonghe.setTextColor(Color.parseColor("#ff4648"));
            xiaoliang.setTextColor(Color.parseColor("#999999"));
            jiage.setTextColor(Color.parseColor("#999999"));
            setImg(xiaoliang, R.mipmap.no_paixu);
            setImg(jiage, R.mipmap.no_paixu);
            sort = "createtime";
            loadGoods(cateId);
        } else if (v == xiaoliang) {
            zonghe.setTextColor(Color.parseColor("#999999"));
            xiaoliang.setTextColor(Color.parseColor("#ff4648"));
            jiage.setTextColor(Color.parseColor("#999999"));
            setImg(jiage, R.mipmap.no_paixu);
            sort = "salenum";
            // The icon follows the new value: des becomes asc with the jiangxu icon, and asc
            // becomes des with the shengxu icon. Any other value is left unchanged, but the
            // request is still sent.
            if (order.equals("des")) {
                order = "asc";
                setImg(xiaoliang, R.mipmap.jiangxu);
            } else if (order.equals("asc")) {
                order = "des";
                setImg(xiaoliang, R.mipmap.shengxu);
            }
            loadGoods(cateId);
        } else if (v == jiage) {
            zonghe.setTextColor(Color.parseColor("#999999"));
            xiaoliang.setTextColor(Color.parseColor("#999999"));
            jiage.setTextColor(Color.parseColor("#ff4648"));
            setImg(xiaoliang, R.mipmap.no_paixu);
            sort = "price";
            if (order.equals("des")) {
                order = "asc";
                setImg(jiage, R.mipmap.jiangxu);
            } else if (order.equals("asc")) {
                order = "des";
                setImg(jiage, R.mipmap.shengxu);
            }
            loadGoods(cateId);
        }else if (v== toCart){
            // Posts 0 on the jumpCart channel for any LiveEventBus observer, then calls
            // fragmentBack to leave this screen.
            LiveEventBus.get().with("jumpCart").post(0);
            fragmentBack();
        }

    }

    private void setImg(TextView textView, int id) {
        Drawable drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first, or the icon would not appear. It is placed at the right of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load, using the current sort (createtime) and whatever cateId holds at this
        // point.
        loadGoods(cateId);
    }

    private void loadGoods(String id) {

        // page, rows and type never change here; the tabs set sort and order.
        GoodsListCateBean bean = new GoodsListCateBean(page, rows, order, sort,keyword);
        // A category open sends cateId with a null keyword, and a search open sends a null id with
        // the keyword.
        GoodsListDto dto = new GoodsListDto(bean, id, type);
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/good/getgoodlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // Nothing is done on a failed request, so the grid keeps whatever it last
                    // showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that fails to parse raises an exception that the catch below
                        // absorbs, leaving dataList and the adapter as they were.
                        try {
                            JSONObject object = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                            // Only code 0 replaces the list; any other code leaves the previous
                            // results on screen.
                            if (baseData.getCode() == 0) {
                                GoodListData goodListData = JSON.toJavaObject(object, GoodListData.class);
                                dataList = goodListData.getData();
                                adapter.setNewData(dataList);
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_wh_goods_list;
    }


}
