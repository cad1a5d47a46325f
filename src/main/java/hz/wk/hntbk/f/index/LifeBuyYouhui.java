/*
 * Shows one package from the merchant data passed in, lets the user choose a quantity and pays for
 * it. initData takes the package out of the serialized MerchantData by index, and getGoodInfo then
 * replaces it with the server's copy. Every quantity change redraws the prices and the total
 * through showGoods. Paying opens PasswordDialog, whose three choices call buyGoods with method 1,
 * 2 or 3. WeChat and Alipay finish later and reach showOrder through the WxPaySuccess event or
 * mHandler, both reading the orderId that buyGoods stores first; balance payment opens the order
 * at once.
 */
package hz.wk.hntbk.f.index;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.alipay.PayResult;
import hz.wk.hntbk.data.AliPayData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CreateOrderD;
import hz.wk.hntbk.data.MerchantData;
import hz.wk.hntbk.data.PayData;
import hz.wk.hntbk.data.WxData;
import hz.wk.hntbk.data.bean.MerchantGoodsBean;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.widget.dialog.PasswordDialog;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 套餐购买: the package tapped on the merchant page (arguments data, position, distince,
 * goodsName), refreshed from shop/getgoodinfo and bought with shop/createorder as order type "1",
 * paid the way LifeBuyFrg pays. A paid order opens its detail with the write-off code.
 */
public class LifeBuyYouhui extends Baf {

    private TextView back, title, shopName, distance, price, orPrice, days, num, minus, add, btn;

    /**
     * Marks a Message as an Alipay result. The worker thread in buyGoods sets it, and
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * WeChat API, registered in initData. buyGoods checks its support level before sending a
     * PayReq.
     */
    private IWXAPI api;
    /**
     * The package being bought. It is first taken from the arguments, then replaced by
     * getGoodInfo's result, and its id and price drive total() and the order.
     */
    private MerchantGoodsBean goods;
    /**
     * Quantity, never below 1: minus stops at 1, and add has no upper limit.
     */
    private int count = 1;
    /**
     * Order number of a pending WeChat or Alipay payment, read later by the result callbacks. It
     * stays null until buyGoods gets an order back.
     */
    private String orderId;

    /**
     * Tied to the looper of the thread that builds the fragment. The Alipay result sent from the
     * worker thread is therefore handled there, where showOrder can touch fragments.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    showOrder(orderId);
                }
            }
        }
    };

    @Override
    public int getContentViewID() {
        return R.layout.f_life_buy_youhui;
    }

    @Override
    public void initView() {
        back = view.findViewById(R.id.f_youhui_back);
        title = view.findViewById(R.id.f_youhui_title);
        shopName = view.findViewById(R.id.f_youhui_shopname);
        distance = view.findViewById(R.id.f_youhui_juli);
        price = view.findViewById(R.id.f_youhui_price);
        orPrice = view.findViewById(R.id.f_youhui_or_price);
        days = view.findViewById(R.id.f_youhui_days);
        num = view.findViewById(R.id.f_youhui_num);
        minus = view.findViewById(R.id.f_youhui_minute);
        add = view.findViewById(R.id.f_youhui_add);
        btn = view.findViewById(R.id.f_youhui_btn);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The arguments must hold data as a serializable MerchantData and position as a numeric
        // string that indexes getGoods(); for example, "2" picks the third package. A missing or
        // non-numeric position throws here.
        MerchantData merchantData = (MerchantData) getArguments().getSerializable("data");
        goods = merchantData.getData().getGoods().get(Integer.parseInt(getArguments().getString("position")));
        title.setText(getArguments().getString("goodsName"));
        shopName.setText(merchantData.getData().getShopname());
        // distince is shown exactly as passed, with km appended; no rounding happens here.
        distance.setText("距您: " + getArguments().getString("distince") + "km");
        orPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        showGoods();
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        minus.setOnClickListener(this);
        add.setOnClickListener(this);
        btn.setOnClickListener(this);
        // The WeChat result comes back through this event; orderId was stored before sendReq.
        LiveEventBus.get().with("WxPaySuccess", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                showOrder(orderId);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getGoodInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == back) {
            fragmentBack();
        } else if (v == minus) {
            // This guard keeps both the quantity and the total from dropping below one package.
            if (count > 1) {
                count--;
                showGoods();
            }
        } else if (v == add) {
            count++;
            showGoods();
        } else if (v == btn) {
            // The dialog shows the current total. Each of its callbacks maps to one payment method
            // code for buyGoods.
            PasswordDialog passwordDialog = new PasswordDialog(getContext(), total());
            passwordDialog.setiPassword(new PasswordDialog.IPassword() {
                @Override
                public void buyWx() {
                    // Only balance payment sends a password; WeChat and Alipay pass an empty one.
                    buyGoods("", "1");
                }

                @Override
                public void buyZfb() {
                    buyGoods("", "2");
                }

                @Override
                public void buyBalance(String password) {
                    buyGoods(password, "3");
                }
            });
            new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(passwordDialog).show();
        }
    }

    /**
     * Multiplies the unit price by the count in BigDecimal, so decimal prices stay exact: a price
     * of 19.9 with a count of 3 gives "59.7". toPlainString avoids exponent notation. A price that
     * is not a decimal string throws NumberFormatException.
     */
    private String total() {
        return new BigDecimal(goods.getPrice()).multiply(new BigDecimal(count)).toPlainString();
    }

    private void showGoods() {
        // Also called after getGoodInfo replaces goods, so every field drawn here comes from the
        // current goods object rather than the arguments.
        price.setText("￥" + goods.getPrice());
        orPrice.setText("￥" + goods.getOriginalprice());
        days.setText("有效期" + goods.getValiditydays() + "天");
        num.setText(String.valueOf(count));
        btn.setText("立即购买 " + total() + "元");
    }

    /**
     * Passes type 1 and the order id to ShopOrderDesFrg. Baf.add puts it on the activity's back
     * stack over this page, so back returns here.
     */
    private void showOrder(String id) {
        ShopOrderDesFrg shopOrderDesFrg = new ShopOrderDesFrg();
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        bundle.putString("id", id);
        shopOrderDesFrg.setArguments(bundle);
        add(R.id.a_life_fl, shopOrderDesFrg);
    }

    /**
     * 获取商品详情
     */
    private void getGoodInfo() {
        // Refreshes the package by id. goods and the title change only on code 0, so an error
        // code, a failed request or unparsable JSON leaves the copy from the arguments and the
        // goodsName title showing.
        OkHttpUtils.get()
                .url("https://shop-api.example/api/v1/shop/getgoodinfo")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .addParams("id", goods.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            if (JSON.toJavaObject(jsonObject, BaseData.class).getCode() == 0) {
                                // Later totals and the order request use this copy's id and price.
                                goods = JSON.toJavaObject(jsonObject.getJSONObject("data"), MerchantGoodsBean.class);
                                title.setText(goods.getGoodname());
                                showGoods();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 购买套餐
     */
    private void buyGoods(String paypassword, String paymethod) {
        // Sends the package id, the count, order type 1, the total from total(), the method and
        // the password. The amount is the same string the button showed.
        PayData payData = new PayData(goods.getId(), String.valueOf(count), "1", null, total(), paymethod, paypassword);

        OkHttpUtils.postString()
                .url("https://shop-api.example/api/v1/shop/createorder")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .content(new Gson().toJson(payData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Any parse or payload error is caught here, so a malformed response
                        // leaves the page as it was and stores no orderId.
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            CreateOrderD createOrderD = JSON.toJavaObject(jsonObject, CreateOrderD.class);
                            // A nonzero code shows the server's message and stops, whatever the
                            // method.
                            if (createOrderD.getCode() != 0) {
                                Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if ("1".equals(paymethod)) {
                                //微信
                                WxData wxData = JSON.toJavaObject(jsonObject, WxData.class);
                                // Below this support level no request is sent and orderId keeps
                                // its earlier value.
                                if (api.getWXAppSupportAPI() >= 620823808) {
                                    // Stored before sendReq because the result arrives later
                                    // through WxPaySuccess, whose observer reads this field.
                                    orderId = wxData.getData().getOrderid();
                                    PayReq req = new PayReq();
                                    req.appId = wxData.getData().getAppid();
                                    req.partnerId = wxData.getData().getPartnerid();
                                    req.prepayId = wxData.getData().getPrepayid();
                                    // Fixed package value for a WeChat app payment request; the
                                    // other fields come from the server's order data.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = wxData.getData().getNoncestr();
                                    req.timeStamp = wxData.getData().getTimestamp();
                                    req.sign = wxData.getData().getSign();
                                    api.sendReq(req);
                                } else {
                                    Toast.makeText(getActivity(), "not supported", Toast.LENGTH_LONG).show();
                                }
                            } else if ("2".equals(paymethod)) {
                                //支付宝: payV2 blocks until Alipay ends, so it runs on its own thread.
                                final AliPayData aliPayData = JSON.toJavaObject(jsonObject, AliPayData.class);
                                // Set before the thread starts, so mHandler can open this order
                                // once the status is 9000.
                                orderId = aliPayData.getData().getOrderid();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        // The returned result map goes back through mHandler,
                                        // which wraps it in PayResult on the handler's thread.
                                        Map<String, String> result = alipay.payV2(aliPayData.getData().getPayresult(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                }).start();
                            } else {
                                //余额
                                Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();
                                // createorder settles balance payment itself, so the order opens
                                // right after the message, with no payment callback.
                                showOrder(createOrderD.getData().getOrderid());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
