/*
 * Shows one shop order, fetched by its id, and lets the user pay for it or ask for a refund.
 * initData reads the id, type and status from the arguments, onActivityCreated loads the order
 * through getOrderDes, and that reply decides which of the refund view, pay button and barcode are
 * visible. Payment goes through buyGoods with one of three methods. WeChat and Alipay results come
 * back asynchronously, through the "WxPaySuccess" event and mHandler, and the successful paths
 * call getOrderDes again so the screen shows the new status. orderId and priceStr are shared
 * state: payment replies can replace orderId, and priceStr holds the amount shown in the payment
 * dialog.
 */
package hz.wk.hntbk.f.index;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.zxing.util.CodeUtils;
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
import hz.wk.hntbk.data.ShopOrderDesData;
import hz.wk.hntbk.data.WxData;
import hz.wk.hntbk.data.dto.OrderPaymentDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.widget.dialog.PasswordDialog;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 商品订单详情
 */
public class ShopOrderDesFrg extends Baf {

    /**
     * tuikuan triggers shopRefund and btn opens the payment dialog; the other views display order
     * fields.
     */
    private TextView tuikuan, btn,mfDes, mfPrice, num, expiredate, totalprice, time, price, no, name;
    /**
     * Read from the arguments in initData. orderId is sent with every request and can be replaced
     * by a payment reply; orderStatus is overwritten by each order load.
     */
    private String orderId, orderStatus, type;
    private LinearLayout codeLayout;
    private ImageView zCode;
    private ImageView img;
    private IWXAPI api;
    /**
     * Message code that routes the Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Amount shown in PasswordDialog; it stays "0" until getOrderDes has loaded the total price.
     */
    private String priceStr="0";

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; this lets the Alipay thread hand its result back for UI work.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The reload shows the server's status for the order, and a paid status
                        // hides the pay button.
                        getOrderDes();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        Log.e("","");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Layout inflated for this fragment; it must contain every id looked up in initView.
     */
    @Override
    public int getContentViewID() {
        return R.layout.f_shop_order_des;
    }

    /**
     * Only looks up views; initData and getOrderDes set their visibility later.
     */
    @Override
    public void initView() {

        zCode = (ImageView) view.findViewById(R.id.f_shop_order_des_zcode);
        img = (ImageView) view.findViewById(R.id.f_shop_order_des_img);
        name = (TextView) view.findViewById(R.id.f_shop_order_des_name);
        num = (TextView) view.findViewById(R.id.f_shop_order_des_num);
        expiredate = (TextView) view.findViewById(R.id.f_shop_order_des_expiredate);
        totalprice = (TextView) view.findViewById(R.id.f_shop_order_des_totalprice);
        price = (TextView) view.findViewById(R.id.f_shop_order_des_price);
        no = (TextView) view.findViewById(R.id.f_shop_order_des_no);
        time = (TextView) view.findViewById(R.id.f_shop_order_des_time);
        mfDes = (TextView)view.findViewById(R.id.f_shop_order_des_mf_des);
        mfPrice = (TextView)view.findViewById(R.id.f_shop_order_des_mf_price);
        codeLayout = (LinearLayout) view.findViewById(R.id.f_shop_order_des_code_layout);
        tuikuan = (TextView) view.findViewById(R.id.f_shop_order_del);
        btn = (TextView)view.findViewById(R.id.f_shop_order_btn);


    }

    /**
     * Registers the WeChat API that buyGoods uses and reads the order arguments. "type" must be
     * present, because equals is called on it directly. For any type other than "1", the extra
     * price section and its divider are shown and the barcode area is hidden.
     */
    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        orderId = getArguments().getString("id");
        type = getArguments().getString("type");
        orderStatus = getArguments().getString("orderstatus");
        if (!type.equals("1")) {
            LinearLayout mfLayout = (LinearLayout) view.findViewById(R.id.f_shop_order_des_mf_layout);
            mfLayout.setVisibility(View.VISIBLE);

            View line = view.findViewById(R.id.f_shop_order_des_mf_line);
            line.setVisibility(View.VISIBLE);

            codeLayout.setVisibility(View.GONE);
        }


    }


    /**
     * The first load of the order happens here, after the host activity exists, because the reply
     * uses getActivity for Glide and toasts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getOrderDes();

    }

    /**
     * The dialog's three callbacks map to paymethod codes: balance is "3" and sends the entered
     * password, WeChat is "1" and Alipay is "2", both with an empty password. XPopup opens the
     * soft keyboard for the password.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tuikuan) {
            shopRefund();
        }else if(v==btn){
            PasswordDialog passwordDialog = new PasswordDialog(getContext(), priceStr);
            passwordDialog.setiPassword(new PasswordDialog.IPassword() {
                @Override
                public void buyBalance(String pwd) {
                    buyGoods(pwd, "3");
                }

                @Override
                public void buyWx() {
                    buyGoods("", "1");
                }

                @Override
                public void buyZfb() {
                    buyGoods("", "2");
                }
            });
            new XPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .asCustom(passwordDialog)
                    .show();

        }
    }

    /**
     * The observer is tied to this fragment's lifecycle and reloads the order whatever errCode the
     * event carries.
     */
    @Override
    public void initListener() {
        tuikuan.setOnClickListener(this);
        btn.setOnClickListener(this);

        /**
         * 微信支付成功后查询一次
         */
        LiveEventBus.get()
                .with("WxPaySuccess", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer errCode) {
                        getOrderDes();
                    }
                });

    }

    /**
     * Posts orderId, the password and the method as JSON, with the stored token as a Bearer
     * header. After a code-0 reply, WeChat hands a PayReq to the WeChat app, Alipay runs the
     * payment on a worker thread, and balance shows the server message and reloads. A non-zero
     * code is shown only for balance payments, and a transport error changes nothing on screen.
     */
    private void buyGoods(String pwd, String paymethod) {
        OrderPaymentDto orderPaymentDto = new OrderPaymentDto(orderId, pwd, paymethod);

        OkHttpUtils
                .postString()
                .url("https://api.shop.example/api/v1/shop/payment")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .content(new Gson().toJson(orderPaymentDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            CreateOrderD createOrderD = JSON.toJavaObject(jsonObject, CreateOrderD.class);
                            if (createOrderD.getCode() == 0) {
                                if (paymethod.equals("1")) {
                                    WxData wxData = JSON.toJavaObject(jsonObject, WxData.class);

                                    // When the installed WeChat is below the required API level,
                                    // no request is sent and only a toast appears.
                                    if (api.getWXAppSupportAPI() >= 620823808) {

                                        // The reply's order id replaces orderId, so the reload
                                        // after the WxPaySuccess event asks for this order.
                                        orderId = wxData.getData().getOrderid();
                                        PayReq payReq = new PayReq();
                                        payReq.appId = wxData.getData().getAppid();
                                        payReq.partnerId = wxData.getData().getPartnerid();
                                        payReq.prepayId = wxData.getData().getPrepayid();
                                        // packageValue is a fixed string; every other field is
                                        // copied from the reply unchanged.
                                        payReq.packageValue = "Sign=WXPay";
                                        payReq.nonceStr = wxData.getData().getNoncestr();
                                        payReq.timeStamp = wxData.getData().getTimestamp();
                                        payReq.sign = wxData.getData().getSign();
                                        api.sendReq(payReq);
                                    } else {
                                        Toast.makeText(getActivity(), "not supported", Toast.LENGTH_LONG).show();
                                    }
                                } else if ("2".equals(paymethod)) {
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // payV2 blocks until the user finishes in Alipay,
                                            // which is why this runs on its own thread; its result
                                            // map is passed to mHandler.
                                            AliPayData aliPayData = JSON.toJavaObject(jsonObject, AliPayData.class);

                                            PayTask alipay = new PayTask(getActivity());
                                            Map<String, String> result = alipay.payV2(aliPayData.getData().getPayresult(), true);
                                            // Stored before sendMessage, so the reload in mHandler
                                            // asks for this order.
                                            orderId = aliPayData.getData().getOrderid();
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);

                                        }
                                    };

                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                } else if ("3".equals(paymethod)) {
                                    // Balance payments finish in this reply, so the message is
                                    // shown and the order is reloaded at once.
                                    Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();

                                    getOrderDes();
                                }

                            } else if (createOrderD.getCode() != 0) {
                                if ("3".equals(paymethod)) {
                                    Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });


    }

    /**
     * 订单详情
     */
    private void getOrderDes() {

        // Fetches the order by orderId with the header from getToken. On code 0 the reply fills
        // the text fields and priceStr, and orderStatus picks the visible controls: "2" is the
        // paid state, "1" shows "代付款" with the pay button, "3" shows "已核销" without a barcode, and
        // any other status hides the barcode area.
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/shop/getorderinfo")
                .addParams("id", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject object = JSON.parseObject(response);
                            ShopOrderDesData shopOrderDesData = JSON.toJavaObject(object, ShopOrderDesData.class);
                            if (shopOrderDesData.getCode() == 0) {
                                name.setText(shopOrderDesData.getData().getGoodname());
                                priceStr= shopOrderDesData.getData().getTotalprice();
                                expiredate.setText(shopOrderDesData.getData().getExpiredate());
                                totalprice.setText(shopOrderDesData.getData().getTotalprice() + "元");
                                price.setText(shopOrderDesData.getData().getPayprice() + "元");
                                no.setText(shopOrderDesData.getData().getOrderno());
                                time.setText(shopOrderDesData.getData().getCreatetime());
                                orderStatus = shopOrderDesData.getData().getOrderstatus();
                                if (orderStatus.equals("2")) {
                                    // Only type "1" orders show the refund view, the remaining
                                    // count and a CODE_128 barcode of the order number, drawn at
                                    // 800 by 200 pixels.
                                    if (type.equals("1")) {
                                        tuikuan.setVisibility(View.VISIBLE);
                                        num.setText("可用（" + shopOrderDesData.getData().getNum() + "张）");
                                        Bitmap barCode = CodeUtils.createBarCode(shopOrderDesData.getData().getOrderno(), BarcodeFormat.CODE_128, 800, 200);
                                        zCode.setImageBitmap(barCode);
                                        zCode.setVisibility(View.VISIBLE);
                                    } else {
                                        tuikuan.setVisibility(View.GONE);
                                    }
                                    // A paid order, also one paid on this screen, has no pay button.
                                    btn.setVisibility(View.GONE);
                                } else if(orderStatus.equals("1")){
                                    num.setText("代付款");
                                    zCode.setVisibility(View.GONE);
                                    tuikuan.setVisibility(View.GONE);
                                    btn.setVisibility(View.VISIBLE);
                                } else if(orderStatus.equals("3")){
                                    num.setText("已核销");
                                    zCode.setVisibility(View.GONE);
                                    tuikuan.setVisibility(View.GONE);
                                }
                                else {
                                    codeLayout.setVisibility(View.GONE);
                                }
                                // The reply's own type, not the fragment argument, picks the price
                                // shown: "3" shows the paid price and every other type the return
                                // price.
                                if (shopOrderDesData.getData().getType().equals("3")) {
                                    mfPrice.setText(shopOrderDesData.getData().getPayprice() + "元");
                                } else {
                                    mfPrice.setText(shopOrderDesData.getData().getReturnprice() + "元");
                                }
                                mfDes.setText(shopOrderDesData.getData().getGoodname());
                                // Glide fades the image in over 200 ms.
                                Glide.with(getActivity())
                                        .load(shopOrderDesData.getData().getImgurl())
                                        .transition(DrawableTransitionOptions.withCrossFade(200))
                                        .into(img);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * 申请退款
     */
    private void shopRefund() {
        // Asks the server to refund orderId and toasts its message. Code 0 closes the host
        // activity; any other code keeps the screen open and toasts the message a second time.
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url("https://api.shop.example/api/v1/shop/refund")
                .addParams("id", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject object = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                            Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            if (baseData.getCode() == 0) {
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
