/*
 * Shows one order's details: initData reads the order id from the fragment arguments, and once the
 * host activity is created getOrderInfo fetches the order with the stored bearer token. The
 * response callback fills the receiver, price, time, remark and number fields, inflates one goods
 * row per detail item into layout, and maps the status code to a label. The parsed result is kept
 * in orderDefData so the call-the-shop button can later dial its phone number.
 */
package hz.wk.hntbk.f.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.OrderDefData;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;

public class OrderDesFrg extends Baf {
    private TextView name,tel,address,status,totalPrice,beizhu,bianhao,createTime,payTime,telShoper;
    private String telNum="";
    private LinearLayout layout;
    /**
     * Null until a response with code 0 arrives; onClick reads the phone number from it.
     */
    private OrderDefData orderDefData;
    private String orderId;

    @Override
    public void initView() {
        name= (TextView) view.findViewById(R.id.f_order_des_name);
        tel= (TextView) view.findViewById(R.id.f_order_des_tel);
        address= (TextView) view.findViewById(R.id.f_order_des_address);
        status= (TextView) view.findViewById(R.id.f_order_des_status);
        totalPrice= (TextView) view.findViewById(R.id.f_order_des_totalPrice);
        beizhu= (TextView) view.findViewById(R.id.f_order_des_beizhu);
        bianhao= (TextView) view.findViewById(R.id.f_order_des_bianhao);
        createTime= (TextView) view.findViewById(R.id.f_order_des_createTime);
        payTime= (TextView) view.findViewById(R.id.f_order_des_payTime);
        layout= (LinearLayout) view.findViewById(R.id.f_order_des_goodsLayout);
        telShoper= (TextView) view.findViewById(R.id.f_order_tel_shoper);
    }

    @Override
    public void initData() {
        // Throws if no arguments were set; the value is sent as the id parameter, so it must be
        // present before onActivityCreated starts the request.
        orderId=getArguments().getString("orderId");
    }

    @Override
    public void initListener() {
        telShoper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==telShoper){
            // If the details have not loaded yet, orderDefData is null and the exception is
            // caught, so the tap does nothing. The DIAL action only opens the dialer with the
            // number filled in; it does not place the call.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:"+orderDefData.getData().getPhonenum()));
                startActivity(intent);
            }catch (Exception e){
            }


        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on initData having already stored orderId.
        getOrderInfo();

    }

    private void getOrderInfo() {
        // The token is read from Hawk storage and sent as a bearer header. A failed request goes
        // to onError, which does nothing, so every field keeps its layout value.
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer "+ Hawk.get("token"))
                .addParams("id",orderId)
                .url("https://shop.example/api/v1/order/getorderinfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject dataJson = JSON.parseObject(response);
                            // The response is first read as BaseData only to check the code; 0
                            // means success, and then the same JSON object is converted again into
                            // OrderDefData for the full payload.
                            final BaseData baseData = JSON.toJavaObject(dataJson, BaseData.class);
                            if (baseData.getCode() == 0) {
                                orderDefData=JSON.toJavaObject(dataJson,OrderDefData.class);
                                // These fields are set before the goods loop, so they stay filled
                                // even if a later step throws into the outer catch.
                                name.setText(orderDefData.getData().getReceivename());
                                tel.setText(orderDefData.getData().getReceivephone());
                                totalPrice.setText("￥"+orderDefData.getData().getTotalprice());
                                createTime.setText(orderDefData.getData().getCreatetime());
                                payTime.setText(orderDefData.getData().getPaytime());
                                address.setText(orderDefData.getData().getReceiveaddress());
                                beizhu.setText(orderDefData.getData().getRemark());
                                bianhao.setText(orderDefData.getData().getOrderno());

                                // One include_goods_info row is inflated per detail entry and
                                // appended to layout; rows are added, never replaced, so two
                                // details give two new rows.
                                for (int i = 0; i < orderDefData.getData().getDetails().size(); i++) {
                                    View goodsView = View.inflate(getContext(), R.layout.include_goods_info, null);
                                    TextView goodsName = (TextView) goodsView.findViewById(R.id.item_order_list_goodsname);
                                    goodsName.setText(orderDefData.getData().getDetails().get(i).getGoodname());
                                    TextView goodsPrice = (TextView) goodsView.findViewById(R.id.item_order_list_price);
                                    goodsPrice.setText("￥" + orderDefData.getData().getDetails().get(i).getGoodprice());
                                    TextView goodsAttr = (TextView) goodsView.findViewById(R.id.item_order_list_attr);
                                    goodsAttr.setText(orderDefData.getData().getDetails().get(i).getAttribute());
                                    TextView goodNum = (TextView) goodsView.findViewById(R.id.item_order_list_num);
                                    goodNum.setText("x" + orderDefData.getData().getDetails().get(i).getGoodnum());
                                    ImageView img = (ImageView) goodsView.findViewById(R.id.item_order_list_img);
                                    try {
                                        // The suffix check is case-sensitive: a URL ending in gif
                                        // loads as an animated GIF in ARGB_8888. One ending in GIF
                                        // or jpg takes the static branch, which is center-cropped
                                        // with a 200 ms cross-fade, caches only the decoded
                                        // resource on disk and skips the memory cache.
                                        if (!orderDefData.getData().getDetails().get(i).getCoverphotourl().endsWith("gif")) {
                                            Glide.with(getContext())
                                                    .load(orderDefData.getData().getDetails().get(i).getCoverphotourl())
                                                    .centerCrop()
                                                    .dontAnimate()
                                                    .skipMemoryCache(true)
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                    .transition(DrawableTransitionOptions.withCrossFade(200))
                                                    .into(img);
                                        } else {
                                            //gif
                                            Glide.with(getContext())
                                                    .asGif()
                                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                                    .load(orderDefData.getData().getDetails().get(i).getCoverphotourl())
                                                    .into(img);
                                        }
                                        // Adding inside the try means a row whose image setup
                                        // throws, such as one with a null cover URL, is left out
                                        // while the loop goes on to the next item.
                                        layout.addView(goodsView);
                                    }catch (Exception e){

                                    }
                                }

                                // Codes "1" to "4" each pick a label, and any other code leaves
                                // status with its layout text. A null code throws into the catch
                                // below, after the other fields are already shown.
                                if (orderDefData.getData().getOrderstatus().equals("1")){
                                    status.setText("待付款");
                                }else if (orderDefData.getData().getOrderstatus().equals("2")){
                                    status.setText("代发货");
                                }else if (orderDefData.getData().getOrderstatus().equals("3")){
                                    status.setText("待收货");
                                }else if (orderDefData.getData().getOrderstatus().equals("4")){
                                    status.setText("待评价");
                                }



                            }
                        } catch (Exception e) {
                            // Parse errors and null fields end here and are only logged, so the
                            // screen keeps whatever was set before the failure.
                            Log.e("ASDF", e.toString() + "");
                        }
                    }
                });
    }



    @Override
    public int getContentViewID() {
        return R.layout.f_order_des;
    }
}
