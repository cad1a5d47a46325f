/*
 * The shop home screen shows a banner and a category grid in a header view above a two-column
 * goods list. onActivityCreated starts three independent loads. Banners and categories go through
 * the presenter and come back in returnBannerData and returnGoodCatList, while the goods list is
 * posted directly to the goods list endpoint. Category taps and keyboard searches each open a
 * WhGoodsListFrg in the a_wh_fl container with arguments that screen reads, and goods taps open
 * WhGoodsAct with the product id.
 */
package hz.wk.hntbk.f.wh_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.MyWeb;
import hz.wk.hntbk.R;
import hz.wk.hntbk.a.WhGoodsAct;
import hz.wk.hntbk.adapter.BannerViewHolder2;
import hz.wk.hntbk.adapter.GoodCatListAdapter;
import hz.wk.hntbk.adapter.WhHomeGoodsAdapter;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CustomData;
import hz.wk.hntbk.data.GoodCatListData;
import hz.wk.hntbk.data.GoodListData;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.data.bean.GoodCatListBean;
import hz.wk.hntbk.data.bean.GoodListBean;
import hz.wk.hntbk.data.bean.GoodsListCateBean;
import hz.wk.hntbk.data.dto.GoodsListDto;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IWhHome;
import hz.wk.hntbk.mvp.p.WhHomeFrgPresenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Acts as the view side of the IWhHome contract: the request methods forward to mPresenter, and
 * the return methods take its results.
 */
public class WhHomeFrg extends BaseFragment<WhHomeFrgPresenter> implements IWhHome.VP {
    private View head;
    private RecyclerView cateRecycle;
    private RecyclerView goodsRv;
    private GoodCatListAdapter cateAdapter;
    private WhHomeGoodsAdapter goodsAdapter;
    private List<GoodCatListBean> cateListData;
    private List<GoodListBean> goodsList;
    private Banner banner;
    private RelativeLayout rvBack;
    private ImageView back;


    /**
     * Filled by returnBannerData with one entry per banner image, in server order; the clicked
     * position is then looked up again in the server data.
     */
    private List<CustomData> bannerUrlList = new ArrayList<>();

    /**
     * 搜索框
     */
    private TextInputEditText search;

    /**
     * 查询参数
     */
    private String page = "1";
    /**
     * These query values are never changed in this class, so the home list is always page 1 with
     * 10 rows, sorted by createtime with order des.
     */
    private String rows = "10";
    private String order = "des";
    private String sort = "createtime";
    private String type = "1";

    @Override
    public void initView() {
        // The header layout is inflated on its own, so banner and cateRecycle are looked up in
        // head rather than in view. It then scrolls with the goods list once added as the adapter
        // header.
        head = View.inflate(getContext(), R.layout.rv_head_wh_home, null);
        back = view.findViewById(R.id.rv_head_wh_home_back);//返回按钮
        search = view.findViewById(R.id.rv_head_wh_home_search);//搜索
        cateRecycle = head.findViewById(R.id.f_wh_home_cate);//商品列表分类
        goodsRv = view.findViewById(R.id.wh_home_rv);//商品列表
        banner = head.findViewById(R.id.wh_banner);//轮播图
        rvBack = view.findViewById(R.id.rv_head_wh_home_back_rv);//返回按钮旁的自定义

    }

    @Override
    public void initData() {
        // A single-line field is needed for the keyboard to show the search action set below and
        // report it to the editor action listener.
        search.setSingleLine();
        search.setLines(1);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Categories are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);//分类
        cateRecycle.setLayoutManager(gridLayoutManager);
        cateAdapter = new GoodCatListAdapter(R.layout.item_wh_home_goods, null);
        cateRecycle.setAdapter(cateAdapter);

        GridLayoutManager goodsLayoutManager = new GridLayoutManager(getActivity(), 2);//商品列表
        goodsRv.setLayoutManager(goodsLayoutManager);
        goodsAdapter = new WhHomeGoodsAdapter(R.layout.item_wh_goods, null);
        goodsAdapter.addHeaderView(head);
        goodsRv.setAdapter(goodsAdapter);

    }

    @Override
    public void initListener() {
        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WhGoodsListFrg goodsListFrg = new WhGoodsListFrg();
                Bundle bundle = new Bundle();
                // position indexes cateListData, which is set only when returnGoodCatList has run.
                bundle.putString("id", cateListData.get(position).getId());
                bundle.putString("title", cateListData.get(position).getName());
                goodsListFrg.setArguments(bundle);
                // The id and title keys are the ones WhGoodsListFrg reads in its initData.
                add(R.id.a_wh_fl, goodsListFrg, null);
            }
        });

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WhGoodsAct.class);
                // goodsList is the list last passed to goodsAdapter in getGoodsList's response.
                intent.putExtra("id", goodsList.get(position).getId());
                startActivity(intent);
            }
        });

        back.setOnClickListener(this);
        rvBack.setOnClickListener(this);

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action opens the list screen. Returning true marks the action as
                // handled, and returning false for any other action leaves it to the default
                // handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideInputKeyboard();
                        WhGoodsListFrg whGoodsListFrg = new WhGoodsListFrg();
                        Bundle bundle = new Bundle();
                        // The key keywoard must match the one WhGoodsListFrg reads, or the search
                        // would be sent with a null keyword.
                        bundle.putString("keywoard", search.getText().toString());
                        whGoodsListFrg.setArguments(bundle);
                        add(R.id.a_wh_fl, whGoodsListFrg);
                        // The field is cleared after its text is copied into the bundle, so the
                        // next search starts empty.
                        search.setText("");
                        return true;
                    default:
                        return false;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the list with an empty bundle, so both the category id and the keyword it reads
        // are null.
        if (v==search){
            WhGoodsListFrg whGoodsListFrg = new WhGoodsListFrg();
            Bundle bundle = new Bundle();
            whGoodsListFrg.setArguments(bundle);
            add(R.id.a_wh_fl, whGoodsListFrg, null);
        }else if (v==back||v==rvBack){
            // Both the back icon and the area next to it close the whole hosting activity.
            getActivity().finish();
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_wh_home;
    }

    @Override
    public WhHomeFrgPresenter getmPresenterInstance() {
        return new WhHomeFrgPresenter();
    }

    @Override
    public void getbannerlist(Context context, int position) {
        // Forwards to the presenter, which delivers its result to returnBannerData.
        mPresenter.getbannerlist(context, position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three loads run independently, so banners, categories and goods can arrive in any
        // order. 3 is passed through to the presenter as the position.
        getbannerlist(getContext(), 3);
        getGoodCatList(getContext());
        getGoodsList();
    }

    @Override
    public void returnBannerData(final BannerData data) {

        // Each banner contributes only its image url; the link and title are read from data when a
        // banner is clicked.
        for (int i = 0; i < data.getData().size(); i++) {
            CustomData customData = new CustomData(data.getData().get(i).getImageurl(), "", false);
            bannerUrlList.add(customData);
        }

        banner
                .setAutoPlay(true)
                .setPages(bannerUrlList, new BannerViewHolder2())
                .setBannerAnimation(Transformer.Scale)
                .start()
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        // Banners without a link url do nothing when tapped; the others open MyWeb
                        // with the url and title.
                        if (!TextUtils.isEmpty(data.getData().get(position).getLinkurl())) {
                            Intent intent = new Intent(getContext(), MyWeb.class);
                            intent.putExtra("url", data.getData().get(position).getLinkurl());
                            intent.putExtra("title", data.getData().get(position).getTitle());
                            startActivity(intent);
                        }
                    }
                });

    }

    @Override
    public void getGoodCatList(Context context) {
        mPresenter.getGoodCatList(context);
    }

    @Override
    public void returnGoodCatList(GoodCatListData data) {
        // Both cateListData and the adapter receive this list, so the category click reads the
        // same entries that are shown.
        cateListData = data.getData();
        cateAdapter.setNewData(cateListData);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom Animation for this fragment's transitions.
        return null;
    }

    private void getGoodsList() {

        // A null keyword and a null category id in the request body ask for the unfiltered list.
        GoodsListCateBean bean = new GoodsListCateBean(page, rows, order, sort, null);
        GoodsListDto dto = new GoodsListDto(bean, null, type);
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/good/getgoodlist")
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
                            JSONObject object = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                            // Only code 0 fills the grid. Other codes, failed requests and parse
                            // exceptions leave goodsList and the adapter as they were.
                            if (baseData.getCode() == 0) {
                                GoodListData goodListData = JSON.toJavaObject(object, GoodListData.class);
                                goodsList = goodListData.getData();
                                goodsAdapter.setNewData(goodsList);
                            }
                        } catch (Exception e) {

                        }

                    }
                });


    }


}
