/*
 * Shows a pageable, filterable list of shops under an image banner, with a shop-type label row,
 * sort and discount pop-ups, and a search box. The filter state lives in fields such as page,
 * order, sort, shoptypeid and discounttypeid, and each getShopList call serializes them into one
 * JSON POST. A true flag resets to page 1 and replaces the adapter data, while false appends the
 * next page for load-more. onActivityCreated starts the banner, shop-type, first-page and
 * discount-type requests without waiting for any of them to finish, and the discount-type result
 * decides whether the discount pop-up can open.
 */
package hz.wk.hntbk.f.index;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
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
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.MyWeb;
import hz.wk.hntbk.R;
import hz.wk.hntbk.a.LifeAct;
import hz.wk.hntbk.a.ShopOrderAct;
import hz.wk.hntbk.adapter.BannerViewHolder;
import hz.wk.hntbk.adapter.LifeAdapter;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CustomData;
import hz.wk.hntbk.data.LifeShopTypeData;
import hz.wk.hntbk.data.ShopData;
import hz.wk.hntbk.data.ShopTypeData;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.data.bean.ShopBean;
import hz.wk.hntbk.data.bean.ShopTypeBean;
import hz.wk.hntbk.data.dto.ShopTypeDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.mvp.i.IGetLocation;
import hz.wk.hntbk.utils.PictureSelectorUtils;
import hz.wk.hntbk.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class LifeFrg extends Baf {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout shopOrder;
    private Banner banner;
    private LinearLayout popPosLayout;
    /**
     * Sort trigger, discount trigger, and a label whose text is set from each "city" event on the
     * LiveEventBus.
     */
    private TextView paixu,youhui,city;
    private TextInputEditText search;
    /**
     * Image entries fed to the banner, rebuilt on each successful banner response in the same
     * order as the server list, so a banner position also indexes that list.
     */
    private List<CustomData> bannerUrlList = new ArrayList<>();
    private LifeAdapter adapter;
    /**
     * List that row taps index by position. It is assigned from each page-1 response.
     */
    private List<ShopBean> shopList;
    /**
     * Paging and sort values are kept as strings because ShopTypeDto takes strings. loadMore
     * parses page to add one, and a failed load-more request subtracts one. The two type ids stay
     * null until a label is picked.
     */
    private String page = "1",rows="10",order="desc",sort= "createtime",shoptypeid=null,discounttypeid=null;
    private LabelsView shopTypeLabel;
    /**
     * shopTypeData fills the label row. discountType stays null until its request succeeds, and
     * showYouhuiPop checks that field before opening.
     */
    private ShopTypeData shopTypeData,discountType;

    @Override
    public int getContentViewID() {
        // Layout whose views initView looks up by id. Every id used below must exist in it.
        return R.layout.f_life;
    }

    @Override
    public void initView() {
        swipeRefreshLayout = view.findViewById(R.id.f_life_sw);
        popPosLayout = view.findViewById(R.id.f_life_pop_pos);
        paixu = view.findViewById(R.id.f_life_paixu);
        youhui = view.findViewById(R.id.f_life_youhui);
        recyclerView = view.findViewById(R.id.f_life_rv);
        shopOrder = view.findViewById(R.id.head_life_shop_order);
        shopTypeLabel = view.findViewById(R.id.f_life_labels);
        banner = view.findViewById(R.id.f_life_banner);
        search = view.findViewById(R.id.head_life_search);
        city = view.findViewById(R.id.f_life_city);

    }

    @Override
    public void initData() {
        // A vertical list of shops. The adapter starts with no data, and the first page arrives
        // through getShopList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LifeAdapter(R.layout.item_life,null);
        recyclerView.setAdapter(adapter);
        // Asks for the device location with this fragment and its activity. The callback here
        // ignores the coordinates it receives.
        PictureSelectorUtils.getInstance().getLocation(LifeFrg.this, getActivity(), new IGetLocation() {
            @Override
            public void getLocation(Double latitude, Double longitude) {

            }
        });
    }

    @Override
    public void initListener() {
        // The adapter created in initData must already exist here, because load-more and item
        // clicks are both registered on it.
        initLoadMore();
        // Bound to this fragment's lifecycle, so the city label updates only while the fragment is
        // active and stops when it is destroyed.
        LiveEventBus.get().with("city", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        city.setText(s);
                    }
                });
        paixu.setOnClickListener(this);
        youhui.setOnClickListener(this);
        shopOrder.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), LifeAct.class);
                // The position indexes shopList, so the shop id and its distance go to the detail
                // screen as extras.
                intent.putExtra("id",shopList.get(position).getId());
                intent.putExtra("distince",shopList.get(position).getDistince());
                startActivity(intent);
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the search box starts again at page 1, using the current text as
                // the keyword.
                page = "1";
                getShopList(true);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the search text also fires afterTextChanged, which itself requests page
                // 1. The explicit call that follows asks for the unfiltered first page as well.
                page = "1";
                search.setText("");
                getShopList(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each check runs on its own, and the clicked view matches at most one of the three.
        if(v == paixu){
            showPaixuPop();
        }
        if(v == youhui){
            showYouhuiPop();
        }
        if(v == shopOrder){
            jump(ShopOrderAct.class,null);
        }
    }

    /**
     * Builds a fresh pop-up on each tap, anchored under popPosLayout. Each of the three choices
     * sets a sort and order pair, reloads page 1, and closes. For example, the second choice sends
     * sort "distince" with order "asc", which sorts nearest first.
     */
    private void showPaixuPop() {
        PopupWindowCompat popupWindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_paixu,null);
        // A tap on the dimmed background closes the pop-up without changing any filter.
        view.findViewById(R.id.pop_paixu_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_paixu1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paixu.setText("智能排序");
                sort = "createtime";
                order = "desc";
                getShopList(true);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_paixu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "distince";
                order = "asc";
                getShopList(true);
                paixu.setText("距离优先");
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_paixu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = "desc";
                sort = "salenum";
                getShopList(true);
                paixu.setText("销量优先");
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的布局
        popupWindow.setContentView(view);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set together with the outside-touchable flag so that touches
        // outside the pop-up can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(popPosLayout,0, 0);
    }

    private void showYouhuiPop() {
        // discountType is assigned only by a successful discount-type response. Until that arrives
        // there are no labels to offer, so the tap does nothing.
        if (discountType == null) {
            return;
        }
        PopupWindowCompat popupWindow = new PopupWindowCompat(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_youhui,null);
        view.findViewById(R.id.pop_youhui_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Closes the pop-up after clearing the discount. No request is sent, so the list keeps its
        // current results until the next reload.
        view.findViewById(R.id.pop_youhui_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discounttypeid = null;
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.pop_youhui_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShopList serializes discounttypeid into the request body before it returns.
                // The request therefore carries the picked discount, and the field is cleared only
                // afterwards, ready for the next reload.
                popupWindow.dismiss();
                getShopList(true);
                discounttypeid = null;
            }
        });
        LabelsView labelsView = view.findViewById(R.id.pop_labels);
        // Labels are built in the same order as discountType.getData(), so a label's position
        // picks the matching entry's id.
        List<String> strings = new ArrayList<>();
        for(int i=0;i<discountType.getData().size();i++){
            strings.add(discountType.getData().get(i).getName());
        }
        labelsView.setLabels(strings);
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A pick only stores the id and sets the order to ascending. The list is not
                // reloaded until confirm is tapped.
                discounttypeid = discountType.getData().get(position).getId();
                order = "asc";
            }
        });
        // This is the same view as pop_youhui_remove, so this listener replaces the one set a few
        // lines up. A tap clears the label selection and the picked discount, and keeps the pop-up
        // open.
        TextView resetTv = view.findViewById(R.id.pop_youhui_remove);
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelsView.clearAllSelect();
                discounttypeid = null;
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的布局
        popupWindow.setContentView(view);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(popPosLayout,0, 0);
    }

    private void initLoadMore() {
        // Scrolling near the end calls loadMore, which moves to the next page and appends its
        // results.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more does not start while the first page is too short to fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMore() {
        try {
            // Turns the page string into a number, adds one and stores it as a string, so "1"
            // becomes "2". A page that does not parse is caught here, and no request is sent.
            page = Integer.valueOf(page) + 1 + "";
            getShopList(false);

        }catch (Exception e){

        }
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four requests run at once and may complete in any order. Each one updates only its
        // own views and fields.
        getBannerList();
        getShopType();
        getShopList(true);
        shopGetdiscounttypelist();
    }

    /**
     * When isSw is true page 1 is fetched and replaces the list (first load or new filter). When it is
     * false the response is appended for load-more.
     */
    private void getShopList(Boolean isSw){
        if (isSw) page = "1";
        // The keyword is read from the search box on every call, so each reload uses its current
        // text.
        ShopTypeDto shopTypeDto = new ShopTypeDto(page,rows,order,sort,search.getText().toString());
        OkHttpUtils
                .postString()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop-api.example/api/v1/shop/getshopdatalist")
                .content(new Gson().toJson(new LifeShopTypeData(shopTypeDto,shoptypeid,Hawk.get("location"),Hawk.get("latitude"),discounttypeid)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stop the pull-to-refresh spinner even when the request fails, or it
                        // would spin forever. A failed further page steps the page back and lets
                        // load-more ask for it again.
                        swipeRefreshLayout.setRefreshing(false);
                        if (!isSw) {
                            // Steps the page back, for example from "3" to "2", so the next
                            // load-more asks for the failed page again.
                            page = Integer.valueOf(page) - 1 + "";
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Stops the refresh spinner once a response comes back, whatever the
                            // result code turns out to be.
                            swipeRefreshLayout.setRefreshing(false);
                            ShopData shopData = JSON.toJavaObject(JSON.parseObject(response), ShopData.class);
                            if(shopData.getCode() == 0){
                                if(isSw){
                                    // A page-1 response replaces both the row list and the adapter
                                    // data.
                                    shopList = shopData.getData();
                                    adapter.setNewData(shopData.getData());
                                    if(shopData.getData().size() == 0){
                                        // An empty first page ends paging and shows the
                                        // empty-state layout in place of rows.
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                        View view = getLayoutInflater().inflate(R.layout.empty_view,recyclerView,false);
                                        adapter.setEmptyView(view);

                                    }
                                }else{
                                    if(shopData.getData().size() == 0){
                                        // An empty further page means no more results, so
                                        // load-more stops. The page counter stays on the empty
                                        // page.
                                        adapter.getLoadMoreModule().loadMoreEnd();
                                    }else{
                                        adapter.addData(shopData.getData());
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            }else{
                                // A nonzero result code shows a retry toast and leaves the list as
                                // it was. A parsing exception inside this block is caught
                                // silently.
                                Toast.makeText(getActivity(), "服务器开了点小差，请刷新重试", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                        }
                    }
                });
    }
    private void getShopType(){
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop-api.example/api/v1/apply/getshoptype")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String res, int id) {
                        // Without an auth header the rows are built the same way, as labels in
                        // server order so that positions line up with getData().
                        JSONObject jsonObject = JSON.parseObject(res);
                        shopTypeData = JSON.toJavaObject(jsonObject, ShopTypeData.class);
                        if(shopTypeData.getCode() == 0){
                            List<String> strings = new ArrayList<>();
                            for(int i=0;i<shopTypeData.getData().size();i++){
                                strings.add(shopTypeData.getData().get(i).getName());
                            }
                            shopTypeLabel.setLabels(strings);
                        }

                        // Set even when the result code is nonzero. A tap stores that type's id
                        // and reloads page 1 filtered by it.
                        shopTypeLabel.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                            @Override
                            public void onLabelClick(TextView label, Object data, int position) {
                                shoptypeid = shopTypeData.getData().get(position).getId();
                                getShopList(true);
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                });
    }
    private void getBannerList(){
        OkHttpUtils
                .get()
                .url("https://shop-api.example/api/v1/home/getbannerlist")
                .addParams("type","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The code is first read through BaseData, and only a zero code is parsed
                        // again as BannerData.
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if(baseData.getCode() == 0){
                            BannerData bannerData = JSON.toJavaObject(jsonObject, BannerData.class);
                            // Cleared first, so a repeated request shows each banner once.
                            bannerUrlList.clear();
                            for(int i=0;i<bannerData.getData().size();i++){
                                // Only the image URL is used to build each banner page. The empty
                                // text and false flag are the same for every entry.
                                CustomData customData = new CustomData(bannerData.getData().get(i).getImageurl(),"",false);
                                bannerUrlList.add(customData);
                            }
                            // Auto-plays the pages with a scale transition. The click listener is
                            // attached after start().
                            banner.setAutoPlay(true)
                                    .setPages(bannerUrlList, new BannerViewHolder())
                                    //设置动画
                                    .setBannerAnimation(Transformer.Scale)
                                    .start().setOnBannerClickListener(new OnBannerClickListener() {
                                @Override
                                public void onBannerClick(List datas, int position) {
                                    // A banner opens the in-app web view with its link and title
                                    // only when the link is non-empty. Otherwise the tap does
                                    // nothing.
                                    if(!TextUtils.isEmpty(bannerData.getData().get(position).getLinkurl())){
                                        Intent intent = new Intent(getContext(), MyWeb.class);
                                        intent.putExtra("url",bannerData.getData().get(position).getLinkurl());
                                        intent.putExtra("title",bannerData.getData().get(position).getTitle());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                });
    }
    private void shopGetdiscounttypelist(){
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/shop/getdiscounttypelist")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if(baseData.getCode() == 0){
                            // Discount types come back in the same shape as shop types and are
                            // parsed as ShopTypeData. Their names become the pop-up labels.
                            discountType = JSON.toJavaObject(jsonObject, ShopTypeData.class);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom Animation for this fragment's transitions.
        return null;
    }
}
