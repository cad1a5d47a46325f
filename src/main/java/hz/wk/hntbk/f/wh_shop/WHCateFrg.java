/*
 * Shows a two-pane catalogue: a category list and the goods of the chosen category.
 * onActivityCreated loads the categories; on success the first one is marked with its line shown,
 * its id is stored in categoryid and its goods are fetched. Tapping a category moves the marker
 * there and fetches goods for it, replacing the goods list each time, and tapping a good opens
 * WhGoodsAct with that good's id. mainList and goodsListData hold the beans the two adapters show,
 * and the click handlers index into them by row position.
 */
package hz.wk.hntbk.f.wh_shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.adapter.WhCateAdapter;
import hz.wk.hntbk.adapter.WhCateGoodsAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodCatListData;
import hz.wk.hntbk.data.GoodListData;
import hz.wk.hntbk.data.bean.GoodCatListBean;
import hz.wk.hntbk.data.bean.GoodListBean;
import hz.wk.hntbk.data.bean.GoodsListCateBean;
import hz.wk.hntbk.data.dto.GoodsListDto;
import hz.wk.hntbk.f.Baf;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class WHCateFrg extends Baf {

    private RecyclerView cateRv, goodsRv;
    private ImageView back;
    private RelativeLayout rvBack;
    private WhCateAdapter mainCateAdapter;
    private WhCateGoodsAdapter goodsAdapter;
    /**
     * Fixed request values; page is never changed here, so each goods request asks for page "1",
     * and categoryid holds the selected category's id.
     */
    private String page = "1", rows = "10", order = "des", sort = "createtime", type = "1", categoryid;

    @Override
    public int getContentViewID() {
        return R.layout.f_wh_cate;
    }

    @Override
    public void initView() {
        cateRv = view.findViewById(R.id.f_wh_cate_cate_rv);
        goodsRv = view.findViewById(R.id.f_wh_cate_goods_rv);
        back = view.findViewById(R.id.ic_back3);
        rvBack = view.findViewById(R.id.ic_back3_rv);
    }

    @Override
    public void initData() {
        LinearLayoutManager cateManager = new LinearLayoutManager(getContext());
        cateManager.setOrientation(LinearLayoutManager.VERTICAL);
        cateRv.setLayoutManager(cateManager);
        mainCateAdapter = new WhCateAdapter(R.layout.item_wh_cate, null);
        cateRv.setAdapter(mainCateAdapter);

        LinearLayoutManager goodsManager = new LinearLayoutManager(getContext());
        goodsManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRv.setLayoutManager(goodsManager);
        goodsAdapter = new WhCateGoodsAdapter(R.layout.item_wh_cate_goods, null);
        goodsRv.setAdapter(goodsAdapter);
    }

    @Override
    public void initListener() {
        // Both back views post 0 on jumpWHMain, the same channel the cart screen uses for its back
        // buttons.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get().with("jumpWHMain").post(0);
            }
        });
        rvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get().with("jumpWHMain").post(0);
            }
        });
        // Keeps exactly one category with isShowLine "1": all are reset to "0" before the tapped
        // one is set, then goods are reloaded for it.
        mainCateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mainList is the list the category adapter shows, so a tapped position always has
                // a matching bean here.
                for (int i = 0; i < mainList.size(); i++) {
                    mainList.get(i).setIsShowLine("0");
                }
                mainList.get(position).setIsShowLine("1");
                categoryid = mainList.get(position).getId();
                mainCateAdapter.notifyDataSetChanged();
                onLoadGoodsList(categoryid);
            }
        });
        goodsAdapter.setOnItemClickListener(
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter adapter,
                            View view,
                            int position) {
                        Intent intent = new Intent(getActivity(), WhGoodsAct.class);
                        // position indexes goodsListData, the same list handed to goodsAdapter, so
                        // rows and beans line up.
                        intent.putExtra("id", goodsListData.get(position).getId());
                        startActivity(intent);
                    }
                }
        );
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLoadMainCate();
    }

    /**
     * Goods currently shown, replaced whole on each category load.
     */
    List<GoodListBean> goodsListData;

    private void onLoadGoodsList(String id) {
        // The last field of the paging bean is left null; the other values come from the fields
        // above.
        GoodsListCateBean bean = new GoodsListCateBean(page, rows, order, sort, null);

        // The category id and type travel beside the paging bean in the request body.
        GoodsListDto dto = new GoodsListDto(bean, id, type);

        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/good/getgoodlist")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parse errors and nonzero codes leave the previous goods in place.
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (data.getCode() == 0) {
                                GoodListData listData = JSON.toJavaObject(jsonObject, GoodListData.class);
                                goodsListData = listData.getData();
                                goodsAdapter.setNewData(goodsListData);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Categories as shown in cateRv; the one with isShowLine "1" is the selected one.
     */
    List<GoodCatListBean> mainList;

    private void onLoadMainCate() {
        // Unlike the goods request, no header or body is set on this call.
        RestClient.builder()
                .url("https://shop.example/api/v1/good/getgoodcatlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (data.getCode() == 0) {
                                GoodCatListData catListData = JSON.toJavaObject(jsonObject, GoodCatListData.class);
                                mainList = catListData.getData();
                                // Marks the first category selected, so a freshly loaded screen
                                // has one chosen with its goods shown.
                                if (mainList.size() > 0) {
                                    mainList.get(0).setIsShowLine("1");//默认第一个
                                }
                                categoryid = mainList.get(0).getId();
                                mainCateAdapter.setNewData(mainList);
                                // Goods load only after the categories arrive, starting with the
                                // first category.
                                onLoadGoodsList(categoryid);
                            }
                        } catch (Exception e) {

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure replies only log an empty entry and leave both lists
                        // empty.
                        Log.e("", "");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("", "");
                    }
                })
                .build()
                .post();
    }
}
