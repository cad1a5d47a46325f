/*
 * Shows one shop goods item and lets the user share, collect, add it to the cart or buy it. When
 * the activity is created, two independent GET requests start: one for the goods details and one
 * for the collect status. A code-0 goods reply fills the price, name, description and banner, and
 * stores whGoodsData and attrList, which the share, collect and attribute-popup actions need
 * before they do anything. The popup's callbacks either post the chosen count and attributes to
 * the cart or start CommitOrderAct. The isLike flag picks between the collect and remove requests
 * on each tap, and only server replies with code 0 change it.
 */
package hz.wk.hntbk.f.wh_shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.sendtion.xrichtext.RichTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.CommitOrderAct;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.adapter.BannerViewHolder;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CustomData;
import hz.wk.hntbk.data.LikeStatusData;
import hz.wk.hntbk.data.WhGoodsData;
import hz.wk.hntbk.data.bean.AttributeBean;
import hz.wk.hntbk.data.dto.AddCartBean;
import hz.wk.hntbk.data.dto.CollectgoodData;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.pop.GoodsAttributesPop;
import hz.wk.hntbk.pop.SharePop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The view field, jump and the base click handling come from Baf; the overridden hooks below plug
 * the layout, view lookups, arguments and listeners into it.
 */
public class GoodsInfoFrg extends Baf {
    private Banner banner;
    private TextView price;
    private TextView orPrice;
    private TextView like;
    private TextView name;
    private TextView buy;
    private TextView kefu;
    private LinearLayout selectAttr;
    /**
     * Stays null until a code-0 goods reply arrives; buyGoods reads its size to decide whether an
     * attribute choice is required.
     */
    private List<AttributeBean> attrList;
    /**
     * Read from the "id" argument and sent as "id" to the goods API and as "goodid" to the collect
     * APIs.
     */
    private String goodsId;
    private GoodsAttributesPop goodsAttributesPop;
    private BasePopupView popupView;
    /**
     * "0" means not collected and "1" means collected; onClick reads it to choose between
     * likeGoods and removecollectgood.
     */
    private String isLike = "0";
    private TextView addCart;
    private TextView textRich;
    private RichTextView richTextView;
    private String orderId = "";
    /**
     * Null until the goods reply has code 0; showSelect, likeGoods and the share tap all return
     * early while it is null.
     */
    private WhGoodsData whGoodsData;
    private ImageView share;
    /**
     * Defaults to "1" when the argument is absent and is only passed on to CommitOrderAct.
     */
    private String vipGoods;

    @Override
    public int getContentViewID() {
        return R.layout.f_wh_goods_info;
    }

    @Override
    public void initView() {
        banner = view.findViewById(R.id.f_wh_goods_banner);
        price = view.findViewById(R.id.f_wh_goods_info_price);
        orPrice = view.findViewById(R.id.f_wh_goods_info_or_price);
        like = view.findViewById(R.id.f_wh_goods_info_like);
        name = view.findViewById(R.id.f_wh_goods_info_name);
        textRich = view.findViewById(R.id.f_goods_info_des);
        kefu = view.findViewById(R.id.f_wh_kehu);
        buy = view.findViewById(R.id.f_wh_goods_info_buy);
        selectAttr = view.findViewById(R.id.f_wh_goods_info_select_attr);
        addCart = view.findViewById(R.id.f_wh_goods_info_addcart);
        share = view.findViewById(R.id.f_wh_goods_share);
        richTextView = view.findViewById(R.id.tv_note_content);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be created with a Bundle
        // that holds "id".
        goodsId = bundle.getString("id");
        vipGoods = bundle.getString("vipGoods", "1");
        // Sets the strike-through flag on the original-price text so it reads as a crossed-out
        // former price next to the current one.
        orPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // RichText needs its cache directory before getGoodsInfo renders the description;
        // onDestroy releases it with RichText.recycle.
        RichText.initCacheDir(getContext());
    }

    @Override
    public void initListener() {
        // All six views share this fragment as their listener, and onClick tells them apart by
        // identity.
        kefu.setOnClickListener(this);
        buy.setOnClickListener(this);
        like.setOnClickListener(this);
        addCart.setOnClickListener(this);
        selectAttr.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == kefu) {
            jump(ContactUsActivity.class, null);
        } else if (v == buy || v == selectAttr) {
            // Buy and the attribute row both open the popup with type "1", while add-to-cart uses
            // "0"; the popup receives the type and decides how to behave.
            showSelect("1");
        } else if (v == like) {
            // The flag changes only when the server replies, so a second tap before the reply
            // sends the same request again.
            if (isLike.equals("0")) {
                likeGoods();
            } else {
                removecollectgood();
            }
        } else if (v == addCart) {
            showSelect("0");
        } else if (v == share) {
            // Share needs the name, share URL, share text and cover photo from the loaded goods
            // data, so a tap before the data arrives does nothing.
            if (whGoodsData != null) {
                SharePop sharePop = new SharePop(getContext(), whGoodsData.getData().getName(), whGoodsData.getData().getShareurl(), whGoodsData.getData().getSharetext(), whGoodsData.getData().getCoverphotourl());
                new XPopup.Builder(getContext()).moveUpToKeyboard(false).asCustom(sharePop).show();
            }
        }
    }

    private void showSelect(String type) {
        // The popup shows the goods info, so nothing opens until a reply with code 0 has filled
        // whGoodsData and attrList.
        if (whGoodsData == null) {
            return;
        }
        // A new popup is built on every open, so it always gets the current attrList and goods
        // data.
        goodsAttributesPop = new GoodsAttributesPop(getContext(), attrList, type, whGoodsData);
        goodsAttributesPop.setListener(new GoodsAttributesPop.GoodsAttributesPopListener() {
            @Override
            public void selectAttr(List<AttributeBean> attributeBeansList) {

            }

            @Override
            public void addGoods(String num, List<AttributeBean> attributeBeans) {
                // Only the add-to-cart path dismisses the popup; after a purchase it stays open
                // behind CommitOrderAct.
                addCart(num, attributeBeans);
                goodsAttributesPop.dismiss();
            }

            @Override
            public void buyGoods(String num, List<AttributeBean> attributeBeans) {
                // Choices are joined as name:value pairs separated by commas; for example,
                // color:red and size:M become "color:red,size:M".
                String attr = "";
                // Goods with no attributes skip the check and go to checkout with an empty attr
                // string; otherwise at least one choice is required, or a toast appears and
                // nothing opens.
                if (attrList.size() > 0) {
                    if (attributeBeans.size() == 0) {
                        Toast.makeText(getContext(), "请选择商品属性", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (int i = 0; i < attributeBeans.size(); i++) {
                        attr += attributeBeans.get(i).getName() + ":" + attributeBeans.get(i).getValue();
                        if (i != attributeBeans.size() - 1) {
                            attr += ",";
                        }
                    }
                }
                // CommitOrderAct receives the count, the joined attributes, the whole goods
                // object, the fixed type "goods" and the vipGoods flag.
                Intent intent = new Intent(getContext(), CommitOrderAct.class);
                intent.putExtra("num", num);
                intent.putExtra("attr", attr);
                intent.putExtra("data", whGoodsData);
                intent.putExtra("type", "goods");
                intent.putExtra("vipGoods", vipGoods);
                startActivity(intent);
            }

        });
        // The shown popup is kept in popupView, while the callbacks close it through
        // goodsAttributesPop.
        popupView = new XPopup.Builder(getContext()).moveUpToKeyboard(false).asCustom(goodsAttributesPop).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests start at once and neither waits for the other, so the like icon can update
        // before or after the goods details.
        getGoodsInfo();
        getLikeStatus();
    }

    private void getGoodsInfo() {
        // GET request with the goods id; only the success callback changes state, and a parse
        // exception is swallowed so the screen stays as laid out.
        RestClient.builder().url("https://shop.example/api/v1/good/getgoodinfo").params("id", goodsId).success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                    // The reply is first read as BaseData to check the code, and only a code of 0
                    // leads to the full WhGoodsData parse and the view updates.
                    if (baseData.getCode() == 0) {
                        whGoodsData = JSON.toJavaObject(jsonObject, WhGoodsData.class);
                        price.setText("￥" + whGoodsData.getData().getPrice());
                        orPrice.setText("￥" + whGoodsData.getData().getOriginalprice());
                        name.setText(whGoodsData.getData().getName());
                        attrList = whGoodsData.getData().getAttribute();
                        RichText.from(whGoodsData.getData().getDesc())
                                .urlClick(new OnUrlClickListener() {
                                    @Override
                                    public boolean urlClicked(String url) {
                                        if (url.startsWith("code://")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                })
                                .into(textRich);
                        // Each goods image path becomes one banner page; the empty string and
                        // false are the fixed values for CustomData's other two parameters.
                        List<CustomData> customDataList = new ArrayList<>();
                        for (int i = 0; i < whGoodsData.getData().getGoodimgs().size(); i++) {
                            customDataList.add(new CustomData(whGoodsData.getData().getGoodimgs().get(i).getImgpath(), "", false));
                        }

                        // The banner plays automatically with a scale transition, and its click
                        // listener does nothing, so tapping a page has no effect.
                        banner.setAutoPlay(true)
                                .setPages(customDataList, new BannerViewHolder())
                                .setBannerAnimation(Transformer.Scale)
                                .start()
                                .setOnBannerClickListener(new OnBannerClickListener() {
                                    @Override
                                    public void onBannerClick(List data, int position) {
                                    }
                                });
                    }
                } catch (Exception e) {

                }
            }

        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e("", "");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Log.e("", "");
            }
        }).build().get();
    }

    private void likeGoods() {
        // The record is built from the goods info, so a tap before it has arrived does nothing.
        if (whGoodsData == null) {
            return;
        }
        // The collect record holds the id, name, original price, cover, current price and the
        // fixed values "0", "4" and null; removecollectgood and getLikeStatus send the same "4" as
        // source.
        CollectgoodData collectgoodData = new CollectgoodData(goodsId, whGoodsData.getData().getName(), whGoodsData.getData().getOriginalprice(), whGoodsData.getData().getCoverphotourl(), "0", whGoodsData.getData().getPrice(), "4", null);
        // The record is sent as a JSON body, with the stored "token" from Hawk as a bearer
        // authorization header.
        String json = new Gson().toJson(collectgoodData);
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/taobao/collectgood")
                .content(json)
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
                        // Only a code-0 reply marks the item collected; the new icon needs its
                        // bounds set because setCompoundDrawables draws a drawable at its bounds.
                        if (baseData.getCode() == 0) {
                            Toast.makeText(getContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                            isLike = "1";
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_like);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            like.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                });
    }

    private void removecollectgood() {
        // Removal is a GET with goodid and source "4", matching the values used when collecting
        // and when querying the status.
        OkHttpUtils.get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/taobao/removecollectgood")
                .addParams("goodid", goodsId)
                .addParams("source", "4")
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
                            Toast.makeText(getContext(), "已取消", Toast.LENGTH_SHORT).show();
                            // Puts the flag and the icon back to their not-collected state, so the
                            // next tap collects the item again.
                            isLike = "0";
                            Drawable drawable = getResources().getDrawable(R.mipmap.g_like);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            like.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                });
    }

    private void getLikeStatus() {
        // Asks whether this item is already collected, with the same goodid and source pair that
        // the collect requests use.
        RestClient.builder().url("https://shop.example/api/v1/taobao/getgoodcollectstatus").params("goodid", goodsId).params("source", "4").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    LikeStatusData likeStatusData = JSON.toJavaObject(jsonObject, LikeStatusData.class);
                    if (likeStatusData.getCode() == 0) {
                        // Only a tag of "1" changes anything; any other tag leaves the default "0"
                        // and the default icon in place.
                        if (likeStatusData.getData().getTag().equals("1")) {
                            isLike = likeStatusData.getData().getTag();
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_like);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            like.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                } catch (Exception e) {

                }
            }

        }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
            }
        }).build().get();

    }

    private void addCart(String num, List<AttributeBean> attributeBeans) {
        // Uses the same name:value join as buyGoods, but without the attribute check; an empty
        // selection gives an empty attr string.
        String attr = "";
        for (int i = 0; i < attributeBeans.size(); i++) {
            attr += attributeBeans.get(i).getName() + ":" + attributeBeans.get(i).getValue();
            if (i != attributeBeans.size() - 1) {
                attr += ",";
            }
        }
        // The cart entry is the goods id, the count string from the popup and the joined
        // attributes, sent as JSON with the bearer token.
        AddCartBean addCartBean = new AddCartBean(goodsId, num, attr);
        String json = new Gson().toJson(addCartBean);
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/good/addshopcar")
                .content(json)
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
                        // The server's message is shown whatever the code, so success and
                        // rejection both surface as a toast.
                        Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RichText resources that initData set up with initCacheDir and getGoodsInfo
        // used to render the description.
        RichText.recycle();
    }
}
