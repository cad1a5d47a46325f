/*
 * Pay-bill screen. Each edit of the amount queries the shop's discount info, and the response
 * picks the selected activity id and fills the activity list, the button label and the reduction
 * text. The button opens PasswordDialog, whose choice calls buyGoods with method "1" (WeChat), "2"
 * (Alipay) or "3" (balance) to post createorder. Each successful path opens ShopOrderDesFrg with
 * type "2" and an order id: balance straight from the response, Alipay through mHandler after a
 * background PayTask, and WeChat through the "WxPaySuccess" LiveEventBus event. orderId and
 * activityId are shared state written by callbacks and read later.
 */
package hz.wk.hntbk.f.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.android.material.textfield.TextInputEditText;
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
import hz.wk.hntbk.adapter.LifeBuyAdapter;
import hz.wk.hntbk.alipay.PayResult;
import hz.wk.hntbk.data.AliPayData;
import hz.wk.hntbk.data.CreateOrderD;
import hz.wk.hntbk.data.LifeBuyYHData;
import hz.wk.hntbk.data.MerchantData;
import hz.wk.hntbk.data.PayData;
import hz.wk.hntbk.data.WxData;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.widget.dialog.PasswordDialog;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 买单页面
 */
public class LifeBuyFrg extends Baf {

    private RecyclerView recyclerView;
    private String shopId;
    private LifeBuyAdapter adapter;
    private TextView priceTv, name,btn;
    private TextInputEditText inputPrice;

    /**
     * This is the message what value that routes the Alipay result from the pay thread to
     * mHandler; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IWXAPI api;
    /**
     * orderId is set when a WeChat or Alipay order is created and read by the success handlers.
     * activityId is replaced by every discount response and decides the order type.
     */
    private String orderId, activityId,position;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and not on the Alipay pay thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // These are the same arguments as the WeChat and balance success paths:
                        // type "2" plus the order id.
                        ShopOrderDesFrg shopOrderDesFrg = new ShopOrderDesFrg();

                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        bundle.putString("id", orderId);
                        shopOrderDesFrg.setArguments(bundle);

                        add(R.id.a_life_fl, shopOrderDesFrg);
                    } else {
                        // Any other status only logs, and the screen stays on the pay form.
                        Log.e("", "");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    private MerchantData merchantData;

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.f_life_buy_rv);
        inputPrice = (TextInputEditText) view.findViewById(R.id.f_life_buy_inPrice);
        btn = (TextView) view.findViewById(R.id.f_life_buy_btn);
        priceTv = (TextView) view.findViewById(R.id.f_life_buy_p);
        name = (TextView) view.findViewById(R.id.f_life_buy_name);

    }

    @Override
    public void initData() {
         // The WeChat API is created and registered here, before buyGoods can use it for the
         // version check and sendReq.
         api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // shopId is sent as the shopid parameter of every discount query.
        shopId = getArguments().getString("shopId");
        name.setText(getArguments().getString("shopName"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LifeBuyAdapter(R.layout.item_life_buy, null);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void initListener() {


        // The observer is tied to this fragment's lifecycle. On the event it ignores the Integer
        // payload and opens details for the orderId stored when the WeChat request was sent.
        LiveEventBus.get().with("WxPaySuccess", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ShopOrderDesFrg shopOrderDesFrg = new ShopOrderDesFrg();
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("id", orderId);
                shopOrderDesFrg.setArguments(bundle);

                add(R.id.a_life_fl, shopOrderDesFrg);


            }
        });


        inputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit triggers a new query, and an empty field sends "0" so money always
                // has a value. Typing "12" sends "1" and then "12", and each response overwrites
                // the UI, so whichever arrives last wins.
                if (inputPrice.getText().toString().length() == 0) {
                    shopGetdiscountinfo("0");
                } else {
                    shopGetdiscountinfo(inputPrice.getText().toString());
                }


            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount stops here with a toast, so the dialog never opens without an
                // amount.
                if (TextUtils.isEmpty(inputPrice.getText().toString())) {
                    Toast.makeText(getContext(), "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                PasswordDialog passwordDialog = new PasswordDialog(getContext(), inputPrice.getText().toString());

                passwordDialog.setiPassword(new PasswordDialog.IPassword() {
                    @Override
                    public void buyWx() {

                        // WeChat and Alipay pass an empty password, and only the balance path
                        // forwards the typed one.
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
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first query uses "0" so the activity list is filled before any input.
        shopGetdiscountinfo("0");
    }


    /**
     * 买单
     */
    private void buyGoods(String paypassword, String paymethod) {

        // A selected activity from the latest discount response makes the order type "2",
        // otherwise it is "3". For example, if the last response marked activity A as selected,
        // activityId holds A's id and the type is "2".
        String orderType = activityId == null ? "3" : "2";

        // The amount is the raw typed text, not the money value shown on the button.
        PayData payData = new PayData(null, "1", orderType,
                activityId, inputPrice.getText().toString(), paymethod,
                paypassword);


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

                        try {

                            JSONObject jsonObject = JSON.parseObject(response);
                            // CreateOrderD supplies the code and message, and the class for each
                            // payment method is parsed afterwards from the same JSONObject.
                            CreateOrderD createOrderD = JSON.toJavaObject(jsonObject, CreateOrderD.class);

                            if (createOrderD.getCode() == 0) {

                                //微信
                                if (paymethod.equals("1")) {
                                    final WxData wxData = JSON.toJavaObject(jsonObject, WxData.class);

                                    // The pay request is sent only when the installed WeChat
                                    // reports an API level at or above this threshold; otherwise a
                                    // toast is shown and orderId is not updated.
                                    if (api.getWXAppSupportAPI() >= 620823808) {

                                        // orderId is stored before sendReq so the WxPaySuccess
                                        // observer opens this order.
                                        orderId = wxData.getData().getOrderid();
                                        final PayReq req = new PayReq();
                                        req.appId = wxData.getData().getAppid();
                                        req.partnerId = wxData.getData().getPartnerid();
                                        req.prepayId = wxData.getData().getPrepayid();
                                        // packageValue is fixed, and every other field comes from
                                        // the createorder response.
                                        req.packageValue = "Sign=WXPay";
                                        req.nonceStr = wxData.getData().getNoncestr();
                                        req.timeStamp = wxData.getData().getTimestamp();
                                        req.sign = wxData.getData().getSign();
                                        api.sendReq(req);


                                    } else {
                                        Toast.makeText(getActivity(), "not supported", Toast.LENGTH_LONG).show();

                                    }

                                }//支付宝
                                else if ("2".equals(paymethod)) {

                                    // payV2 waits for the payment outcome, so it runs on a new
                                    // thread and hands its result to mHandler instead of touching
                                    // views.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The captured jsonObject is parsed inside the
                                            // runnable, on the pay thread.
                                            AliPayData aliPayData = JSON.toJavaObject(jsonObject, AliPayData.class);

                                            PayTask alipay = new PayTask(getActivity());
                                            Map<String, String> result = alipay.payV2(aliPayData.getData().getPayresult(), true);

                                            // Stored before sendMessage, so mHandler opens this order.
                                            orderId = aliPayData.getData().getOrderid();
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);

                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();


                                }//余额
                                else if ("3".equals(paymethod)) {
                                    // Balance payment is settled in the createorder response
                                    // itself, so the order id comes from CreateOrderD and the
                                    // orderId field is not used.
                                    Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();
                                    ShopOrderDesFrg shopOrderDesFrg = new ShopOrderDesFrg();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "2");
                                    bundle.putString("id", createOrderD.getData().getOrderid());
                                    shopOrderDesFrg.setArguments(bundle);

                                    add(R.id.a_life_fl, shopOrderDesFrg);



                                }
                            } else {
                                // For any method, a non-zero code only shows the server message.
                                Toast.makeText(getActivity(), createOrderD.getMessage(), Toast.LENGTH_SHORT).show();


                            }

                        } catch (Exception e) {

                        }
                    }
                });


    }


    /**
     * 查询优惠信息
     */
    private void shopGetdiscountinfo(String price) {

        // A GET request with shopid and money as query parameters; money is the typed amount or
        // "0".
        OkHttpUtils.get()
                .url("https://shop-api.example/api/v1/shop/getdiscountinfo")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .addParams("shopid", shopId)
                .addParams("money", price)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Exceptions from parsing or from the UI updates below are caught and
                        // dropped, so such a response leaves the screen unchanged.
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);

                            LifeBuyYHData lifeBuyYHData = JSON.toJavaObject(jsonObject, LifeBuyYHData.class);

                            if (lifeBuyYHData.getCode() == 0) {

                                // selectedCount counts the selected activities, so priceTv can be cleared
                                // when none is selected.
                                int selectedCount = 0;

                                // 未选中任何活动时清空 activityId
                                String selectedId = null;

                                // If several activities are selected, the last one wins; with
                                // entries 0 and 2 selected, activityId ends up as entry 2's id.
                                for (int i = 0; i < lifeBuyYHData.getData().getActivitylist().size(); i++) {

                                    if (lifeBuyYHData.getData().getActivitylist().get(i).getSelecttag()) {

                                        selectedId = lifeBuyYHData.getData().getActivitylist().get(i).getId();
                                    }

                                }

                                // activityId is assigned once, after the loop, so buyGoods sees
                                // only the selection from the latest response.
                                activityId = selectedId;

                                adapter.setNewData(lifeBuyYHData.getData().getActivitylist());

                                // The label shows the money field of the response, not the typed
                                // amount.
                                btn.setText("确认买单 " + lifeBuyYHData.getData().getMoney() + "元");

                                for (int i = 0; i < lifeBuyYHData.getData().getActivitylist().size(); i++) {
                                    if (lifeBuyYHData.getData().getActivitylist().get(i).getSelecttag()) {

                                        selectedCount++;
                                        // As with activityId, the last selected entry sets the
                                        // text: with entries 1 and 3 selected, priceTv shows entry
                                        // 3's reduceprice.
                                        priceTv.setText(lifeBuyYHData.getData().getActivitylist().get(i).getReduceprice());

                                    }

                                }

                                if (selectedCount == 0) {
                                    priceTv.setText("");
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });

    }

    @Override
    public int getContentViewID() {
        return R.layout.f_life_buy;
    }
}
