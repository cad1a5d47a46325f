/*
 * Runs a withdrawal form: once the host activity is created it loads the saved payout account,
 * name and withdrawable balance, and each edit of the amount asks the server for the matching fee.
 * A tap on btn checks that account, name and amount are filled, then posts them as JSON with the
 * stored bearer token and toasts the server's message. Account and name have two writers, the
 * gettxaccount reply and any ZhuanzhangDto posted on the SetAccount channel, so whichever arrives
 * last is shown. A tap on getAll copies balanceStr into the amount, and that edit in turn fires
 * the fee request.
 */
package hz.wk.hntbk.f.index.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.data.AddressListData;
import hz.wk.hntbk.data.ServiceMoneyData;
import hz.wk.hntbk.data.ZhuanzhangData;
import hz.wk.hntbk.data.dto.TixianDto;
import hz.wk.hntbk.data.dto.ZhuanzhangDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class Tixian2Frg extends Baf {

    private TextView account,name,price,btn,change,shouxufei,balance,getAll,mingxi;
    private ImageView kefu;
    /**
     * Holds the balance from the last code-0 gettxaccount reply. It stays "0" until such a reply
     * arrives, so tapping getAll before then fills the amount with 0.
     */
    private String balanceStr="0";

    @Override
    public void initView() {
        account=(TextView) view.findViewById(R.id.f_tixian3_account);
        name=(TextView) view.findViewById(R.id.f_tixian3_name);
        price=(TextView) view.findViewById(R.id.f_tixian3_price);
        btn=(TextView) view.findViewById(R.id.f_tixian_btn);
        kefu=(ImageView) view.findViewById(R.id.f_tixian_kefu);
        change=(TextView)view.findViewById(R.id.f_tixian3_change);
        shouxufei=(TextView)view.findViewById(R.id.f_tixian3_shouxufei);
        balance = (TextView) view.findViewById(R.id.f_tixian_bance);
        getAll=(TextView) view.findViewById(R.id.f_tixian_getAll);
        mingxi=(TextView) view.findViewById(R.id.f_tixian_mingxi);
    }

    @Override
    public void initListener() {
        
        btn.setOnClickListener(this);
        kefu.setOnClickListener(this);
        change.setOnClickListener(this);
        getAll.setOnClickListener(this);
        mingxi.setOnClickListener(this);

        // Every change to price sends one fee request with the text at that moment, including
        // clearing it or a setText from getAll. Typing 12.5 sends 1, 12, 12. and 12.5 in turn.
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                accountGettxservicecharge();
            }
        });

        // The observer is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. Each posted ZhuanzhangDto overwrites both account and name.
        LiveEventBus.get()
                .with("SetAccount",ZhuanzhangDto.class)
                .observe(this, new Observer<ZhuanzhangDto>() {
                    @Override
                    public void onChanged(@Nullable ZhuanzhangDto dto) {
                        account.setText(dto.getAlipayaccount());
                        name.setText(dto.getAlipayname());
                    }
                });
    }
    @Override
    public void onClick(View v) {
        // The base class sees the click first. The chain below then matches v by identity against
        // the fields bound in initView.
        super.onClick(v);
        if(v==btn){
            accountWithdrawal();
        }else if(v==kefu){
            jump(ContactUsActivity.class, null);
        }else if(v==change){
            add(R.id.a_tixian_fl, new SetZhuanzhangFrg());
        }else if(v==getAll){
            price.setText(balanceStr);
        }else if(v==mingxi){
            add(R.id.a_tixian_fl, new MingxiFrg());
        }
    }

    /**
     * Checks run in order. A missing name or account opens SetZhuanzhangFrg instead of sending,
     * and an empty amount stops with a toast. The amount goes out as typed: it is neither parsed
     * nor compared with balanceStr here.
     */
    private void accountWithdrawal() {

        if(TextUtils.isEmpty(name.getText().toString())  ||  TextUtils.isEmpty(account.getText().toString())){
            add(R.id.a_tixian_fl, new SetZhuanzhangFrg(), null);
            return;
        }

        /**
         * 	用户提现
         */

        if(TextUtils.isEmpty(price.getText().toString())){
            Toast.makeText(getContext(),"请输入提现金额",Toast.LENGTH_SHORT).show();
            return;
        }

        // TixianDto takes name, then account, then amount. Gson turns it into the JSON body below.
        TixianDto dto=new TixianDto(name.getText().toString(),account.getText().toString(),price.getText().toString());

        OkHttpUtils
                .postString()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop.example/api/v1/account/withdrawal")
                .content(new Gson().toJson(dto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With no reply the user is told so, as when the reply cannot be read.
                        Toast.makeText(getActivity(), "服务器开了点小差，请刷新重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            // Only the message of the reply is used, read through AddressListData.
                            // It is toasted whatever the code, so an accepted and a refused
                            // withdrawal look alike on this screen.
                            JSONObject jsonObject = JSON.parseObject(response);
                            AddressListData data= JSON.toJavaObject(jsonObject,AddressListData.class);
                            Toast.makeText(getActivity(),data.getMessage(),Toast.LENGTH_SHORT).show();
                        } catch (Exception e){
                            Toast.makeText(getActivity(), "服务器开了点小差，请刷新重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    public int getContentViewID() {
        return R.layout.f_tixian3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The account fetch starts each time the host activity is created; nothing else in this
        // class starts it.
        accountGettxaccount();
    }

    /*
        获取传账信息
     */
    private void accountGettxaccount(){
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop.example/api/v1/account/gettxaccount")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObjectDetail = JSON.parseObject(response);
                            ZhuanzhangData data=JSON.toJavaObject(jsonObjectDetail,ZhuanzhangData.class);

                            // Only code 0 updates the screen. Any other code or a parse failure
                            // leaves the fields and balanceStr as they were. With a balance of
                            // 100.00 the label reads 可提现余额100.00元.
                            if(data.getCode()==0){
                                account.setText(data.getData().getAlipayaccount());
                                name.setText(data.getData().getAlipayname());
                                balanceStr=data.getData().getBalance();
                                balance.setText("可提现余额"+data.getData().getBalance()+"元");

                            }

                        } catch (Exception e) {
                            // Parse errors are logged with an empty tag and message and go no
                            // further.
                            Log.e("","");
                        }
                    }
                });
    }

    /*
        根据金额获取手续费
     */
    private void accountGettxservicecharge(){
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop.example/api/v1/account/gettxservicecharge")
                .addParams("money",price.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObjectDetail = JSON.parseObject(response);
                            ServiceMoneyData data=JSON.toJavaObject(jsonObjectDetail,ServiceMoneyData.class);

                            // A code-0 reply rewrites the fee label; for example, servicemoney 2
                            // gives 可提现金额(收取手续费2元). Any other reply keeps the previous label.
                            if(data.getCode()==0){
                                shouxufei.setText("可提现金额(收取手续费"+data.getData().getServicemoney()+"元)");
                            }

                        } catch (Exception e) {
                            Log.e("","");
                        }
                    }
                });
    }
}
