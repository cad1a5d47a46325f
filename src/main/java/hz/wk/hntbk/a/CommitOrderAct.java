/*
 * Builds an order-confirmation screen from either one product (intent type "goods") or the checked
 * rows of a cart list, and shows the line items, a BigDecimal total and a shipping address.
 * initData fills the item rows from intent extras. initListener wires the pay button, the address
 * pickers and two LiveEventBus observers, then loads the default address. createOrder posts the
 * order with a pay-method code and branches on the reply: "1" hands a PayReq to the WeChat app and
 * waits for a "WxPaySuccess" event, "2" runs an Alipay PayTask on a worker thread that reports
 * back through mHandler, and "3" opens the order page at once. orderId is set from the reply and
 * read on success to open MyOrderAct for that order.
 */
package hz.wk.hntbk.a;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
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
import hz.wk.hntbk.data.AddressListData;
import hz.wk.hntbk.data.AliPayData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.CreateOrderD;
import hz.wk.hntbk.data.CreateOrderData;
import hz.wk.hntbk.data.WhGoodsData;
import hz.wk.hntbk.data.WxData;
import hz.wk.hntbk.data.bean.AddressListBean;
import hz.wk.hntbk.data.bean.CartListBean;
import hz.wk.hntbk.data.dto.AddCartBean;
import hz.wk.hntbk.data.dto.DelGoodsDto;
import hz.wk.hntbk.widget.dialog.PasswordDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 确认订单页面
 */
public class CommitOrderAct extends BaseActivity {
    /**
     * price, numTv, goodsName and imageView are reassigned for every inflated goods row, so after
     * initData they point at the last row added; the other views come from the activity layout.
     */
    private TextView address,selectAdd,numTv,numTv2,goodsName,price,totalPrice,totalPrice2,btn,name,tel;
    /**
     * Stays null until a default address loads or the user picks one; createOrder shows a toast
     * and sends nothing while it is null.
     */
    private AddressListBean addressListBean;
    private ImageView imageView;
    private TextInputEditText remark;
    private IWXAPI api;
    /**
     * Cart rows passed in a Bundle; only rows whose isCheck() is true are shown and ordered, and
     * this list is used only when the type extra is not "goods".
     */
    private List<CartListBean> dataList;
    private View goodsView;
    private WhGoodsData whGoodsData;
    /**
     * num, attrStr and vipGoods come from intent extras; orderId is filled from the create-order
     * reply and read when a payment succeeds.
     */
    private String num,attrStr,vipGoods,addressId,orderId;
    private LinearLayout addressLayout,goodsLayout;
    /**
     * The what code that ties the Alipay worker's message to the matching case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    public void initView() {
        selectAdd = findViewById(R.id.a_commit_order_add);
        addressLayout = findViewById(R.id.a_commit_address_layout);
        name = findViewById(R.id.a_commit_order_name);
        tel = findViewById(R.id.a_commit_order_tel);
        address = findViewById(R.id.a_commit_order_address);
        numTv2 = findViewById(R.id.a_commit_order_goods_num2);
        totalPrice = findViewById(R.id.a_commit_order_goods_totalPrice);
        totalPrice2 = findViewById(R.id.a_commit_order_goods_totalPrice2);
        btn = findViewById(R.id.a_commot_order_btn);
        remark = findViewById(R.id.a_commot_order_inpupt);
        goodsLayout = findViewById(R.id.a_commit_order_goods_layout);
    }

    @Override
    public void initData() {
        //统一appid，打开微信支付
        api = WXAPIFactory.createWXAPI(CommitOrderAct.this, "YOUR_WX_APP_ID",false);
        api.registerApp("YOUR_WX_APP_ID");
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();

        // Clears the container first so the only rows shown are the ones added by this pass.
        goodsLayout.removeAllViews();

        // The "type" extra picks the single-product path; any other value is read as a cart
        // checkout.
        if(getIntent().getStringExtra("type").equals("goods")){
            goodsView = View.inflate(CommitOrderAct.this, R.layout.include_order_goods_info,null);
            price = goodsView.findViewById(R.id.a_commit_order_goods_price);
            numTv = goodsView.findViewById(R.id.a_commit_order_goods_num);
            goodsName = goodsView.findViewById(R.id.a_commit_order_goods_name);
            imageView = goodsView.findViewById(R.id.a_commit_order_avarat);
            whGoodsData = (WhGoodsData) getIntent().getSerializableExtra("data");
            num = getIntent().getStringExtra("num");
            attrStr = getIntent().getStringExtra("attr");
            numTv.setText("x " +  num);
            numTv2.setText("共" +  num + "件商品");
            Glide.with(CommitOrderAct.this).load(whGoodsData.getData().getCoverphotourl()).transition(DrawableTransitionOptions.withCrossFade(200)).into(imageView);
            goodsName.setText(whGoodsData.getData().getName());
            price.setText(whGoodsData.getData().getPrice());
            vipGoods = getIntent().getStringExtra("vipGoods");
            // The total is the unit price times the quantity, both parsed as BigDecimal from
            // strings, e.g. "12.50" × "3" gives 37.50 with no float rounding; a non-numeric string
            // throws here.
            BigDecimal bigDecimalPrice = new BigDecimal(whGoodsData.getData().getPrice());
            BigDecimal bigDecimalNum = new BigDecimal(num);
            bigDecimalPrice = bigDecimalPrice.multiply(bigDecimalNum);
            totalPrice.setText("￥"+ bigDecimalPrice.toString());
            totalPrice2.setText("￥"+ bigDecimalPrice.toString());
            goodsLayout.addView(goodsView);
        }else {
            try {
                // The cart list arrives wrapped in a Bundle under "data"; if the cast or any row
                // parse throws, the catch closes the page.
                dataList = (List <CartListBean>) getIntent().getBundleExtra("data").getSerializable("data");
                attrStr = getIntent().getStringExtra("attr");
                // The running sum starts at zero and each checked row adds price × goodnum, e.g.
                // rows of 10 × 2 and 5.5 × 1 give 25.5.
                BigDecimal bigDecimalPrice = new BigDecimal("0");
                for(int i = 0; i < dataList.size(); i++){
                    if(dataList.get(i).isCheck()){
                        goodsView = View.inflate(CommitOrderAct.this, R.layout.include_order_goods_info,null);
                        price = goodsView.findViewById(R.id.a_commit_order_goods_price);
                        numTv = goodsView.findViewById(R.id.a_commit_order_goods_num);
                        goodsName = goodsView.findViewById(R.id.a_commit_order_goods_name);
                        imageView = goodsView.findViewById(R.id.a_commit_order_avarat);
                        BigDecimal bigDecimalP = new BigDecimal(dataList.get(i).getPrice());
                        BigDecimal bigDecimalNum = new BigDecimal(dataList.get(i).getGoodnum());
                        price.setText(dataList.get(i).getPrice());
                        numTv.setText("x " +  dataList.get(i).getGoodnum());
                        goodsName.setText(dataList.get(i).getGoodname());
                        bigDecimalPrice = bigDecimalPrice.add(bigDecimalP.multiply(bigDecimalNum));
                        Glide.with(CommitOrderAct.this).load(dataList.get(i).getCoverphotourl()).transition(DrawableTransitionOptions.withCrossFade(200)).into(imageView);
                        goodsLayout.addView(goodsView);
                    }
                    // The labels are rewritten on every loop pass, so they end with the sum over
                    // all checked rows; with an empty list the loop never runs and they keep the
                    // layout's text.
                    totalPrice.setText("￥"+ bigDecimalPrice.toString());
                    totalPrice2.setText("￥"+ bigDecimalPrice.toString());
                }
            }catch (Exception e){
                finish();
            }

        }
    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the displayed total text, including its "￥" prefix, and its
                // three callbacks map to the pay-method codes "1", "2" and "3".
                PasswordDialog passwordDialog = new PasswordDialog(CommitOrderAct.this, totalPrice.getText().toString());
                PasswordDialog.IPassword iPassword = new PasswordDialog.IPassword() {
                    @Override
                    public void buyWx() {
                        createOrder("1","");
                    }

                    @Override
                    public void buyZfb() {
                        createOrder("2","");
                    }
                    @Override
                    public void buyBalance(String password) {
                        // Only the balance path sends a password; the other two send an empty one.
                        createOrder("3",password);
                    }

                };
                passwordDialog.setiPassword(iPassword);


                // The soft keyboard opens automatically so the password can be typed as soon as
                // the popup shows.
                new XPopup.Builder(CommitOrderAct.this)
                        .autoOpenSoftInput(true)
                        .asCustom(passwordDialog)
                        .show();
            }
        });
        // The prompt and the filled address block both open AddressAct; the chosen address comes
        // back through the "SelectAddress" event, not an activity result.
        selectAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitOrderAct.this,AddressAct.class);
                startActivity(intent);
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitOrderAct.this,AddressAct.class);
                startActivity(intent);
            }
        });
        // Both observers are tied to this activity's lifecycle; a picked address replaces any
        // default one loaded earlier.
        LiveEventBus.get().with("SelectAddress",AddressListBean.class).observe(CommitOrderAct.this, new Observer <AddressListBean>() {
            @Override
            public void onChanged(AddressListBean addressListBean) {
                CommitOrderAct.this.addressListBean = addressListBean;
                selectAdd.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                name.setText(addressListBean.getContacts());
                tel.setText(addressListBean.getPhone());
                address.setText(addressListBean.getAddress());
                addressId = addressListBean.getId();
            }
        });
        // The Integer payload is ignored; any "WxPaySuccess" event opens the order page with the
        // orderId saved from the create-order reply, then closes this page.
        LiveEventBus.get().with("WxPaySuccess",Integer.class).observe(CommitOrderAct.this, new Observer <Integer>() {
            @Override
            public void onChanged(Integer i) {
               Intent intent = new Intent(CommitOrderAct.this,MyOrderAct.class);
               intent.putExtra("id",orderId);
               startActivity(intent);
               finish();
            }
        });

        // The default address is fetched only after the observers are registered.
        getaccaddresslist();
    }
    /**
     * Posts the order and refuses to continue without an address. The "goods" path sends one item
     * with the page's vipGoods value and no cart deletions. The cart path sends every checked row
     * plus its cart id in delData and its own attribute, with the vip value fixed to "1".
     */
    private void createOrder(String paymethod,String payPassword) {
        if(addressListBean == null){
            Toast.makeText(CommitOrderAct.this, "请选择收货地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        CreateOrderData createOrderData;
        if(getIntent().getStringExtra("type").equals("goods")){
            List <DelGoodsDto> delData = new ArrayList<>();
            // A single item built from the product id, the chosen quantity and the attribute
            // string.
            AddCartBean addCartBean = new AddCartBean(whGoodsData.getData().getId(),num,attrStr);
            List<AddCartBean> addCartData = new ArrayList<>();
            addCartData.add(addCartBean);
            createOrderData = new CreateOrderData(paymethod,payPassword,addressListBean.getContacts(),addressListBean.getPhone(),addressListBean.getAddress(),vipGoods,remark.getText().toString(),addCartData,delData);
        }else {
            List <DelGoodsDto> delData = new ArrayList<>();
            List<AddCartBean> addCartData = new ArrayList<>();
            for(int i = 0; i < dataList.size(); i++){
                if(dataList.get(i).isCheck()){
                    DelGoodsDto delGoodsDto = new DelGoodsDto(dataList.get(i).getId());
                    delData.add(delGoodsDto);
                    AddCartBean addCartBean = new AddCartBean(dataList.get(i).getGoodid(),dataList.get(i).getGoodnum(),dataList.get(i).getAttribute());
                    addCartData.add(addCartBean);
                }
            }
            createOrderData = new CreateOrderData(paymethod,payPassword,addressListBean.getContacts(),addressListBean.getPhone(),addressListBean.getAddress(),"1",remark.getText().toString(),addCartData,delData);
        }
        // The authorization header comes from getToken(), and the body is the Gson JSON of
        // CreateOrderData.
        OkHttpUtils.postString()
                .addHeader("authorization",getToken())
                .url("https://shop.example/api/v1/order/createorder")
                .content(new Gson().toJson(createOrderData))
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
                            // Code 0 means the order was created; any other code only shows the
                            // server's message.
                            if(baseData.getCode() == 0){

                                if(paymethod.equals("1")){
                                    WxData wxData = JSON.toJavaObject(jsonObject, WxData.class);
                                    // The installed WeChat's getWXAppSupportAPI() is compared
                                    // against a fixed threshold; below it a toast shows and no pay
                                    // request is sent.
                                    if(api.getWXAppSupportAPI() >= 620823808){
                                        // Saved before sendReq so that the "WxPaySuccess" observer
                                        // can open this order.
                                        orderId = wxData.getData().getOrderid();
                                        //调起微信APP的支付页面
                                        PayReq request = new PayReq();
                                        request.appId = wxData.getData().getAppid();
                                        request.partnerId = wxData.getData().getPartnerid();
                                        request.prepayId= wxData.getData().getPrepayid();
                                        // packageValue is a fixed string; every other PayReq field
                                        // is copied from the server reply.
                                        request.packageValue = "Sign=WXPay";
                                        request.nonceStr= wxData.getData().getNoncestr();
                                        request.timeStamp= wxData.getData().getTimestamp();
                                        request.sign= wxData.getData().getSign();
                                        api.sendReq(request);
                                    }else{
                                        Toast.makeText(CommitOrderAct.this,"not supported",Toast.LENGTH_LONG).show();
                                    }
                                }else if("2".equals(paymethod)) {
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread, and its result map goes back to the main thread
                                    // through mHandler.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            AliPayData aliPayData = JSON.toJavaObject(jsonObject, AliPayData.class);
                                            PayTask alipay = new PayTask(CommitOrderAct.this);
                                            Map<String, String> result = alipay.payV2(aliPayData.getData().getPayresult(),true);
                                            Log.i("msp", result.toString());
                                            // orderId is set on the worker thread before the
                                            // message is sent, so the handler reads the new value.
                                            orderId = aliPayData.getData().getOrderid();
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }else if("3".equals(paymethod)){
                                    Toast.makeText(CommitOrderAct.this, baseData.getMessage(), Toast.LENGTH_SHORT).show();
                                    // With the balance method no external app is involved; the
                                    // reply's order id opens MyOrderAct directly.
                                    CreateOrderD createOrderResult = JSON.toJavaObject(jsonObject, CreateOrderD.class);
                                    Intent intent = new Intent(CommitOrderAct.this,MyOrderAct.class);
                                    intent.putExtra("id",createOrderResult.getData().getOrderid());
                                    startActivity(intent);
                                    finish();

                                }

                            }else{
                                Toast.makeText(CommitOrderAct.this, baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){

                        }

                    }
                });
    }
    /**
     * A no-argument Handler binds to the looper of the thread creating it, here the main thread,
     * so handleMessage can start activities and finish this one.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the order page opens and this page closes; any other status
                        // keeps the user here, where the pay button can be pressed again.
                        Intent intent = new Intent(CommitOrderAct.this,MyOrderAct.class);
                        intent.putExtra("id",orderId);
                        startActivity(intent);
                        finish();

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
     * Loads the saved addresses with a "Bearer " token read from Hawk. Each entry whose isdefault
     * is "1" fills the address views, so if several match the last one wins; if none match, the
     * "select address" prompt stays visible and addressListBean stays as it was.
     */
    private void getaccaddresslist() {
        OkHttpUtils.get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop.example/api/v1/account/getaccaddresslist")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            AddressListData addressListData = JSON.toJavaObject(JSON.parseObject(response), AddressListData.class);
                            if(addressListData.getCode() == 0){
                                for(int i = 0; i < addressListData.getData().size(); i++){
                                    if(addressListData.getData().get(i).getIsdefault().equals("1")){
                                        addressListBean = addressListData.getData().get(i);
                                        selectAdd.setVisibility(View.GONE);
                                        addressLayout.setVisibility(View.VISIBLE);
                                        name.setText(addressListData.getData().get(i).getContacts());
                                        tel.setText(addressListData.getData().get(i).getPhone());
                                        address.setText(addressListData.getData().get(i).getAddress());
                                        addressId = addressListData.getData().get(i).getId();
                                    }
                                }

                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * The layout that BaseActivity inflates for this page.
     */
    @Override
    public int getContentViewID() {
        return R.layout.a_commit_order;
    }
}
