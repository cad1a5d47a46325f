/*
 * Shows an account statistics screen: on creation it requests a summary report and a period report
 * from the server and writes their fields into text views. Clicking one of the four period buttons
 * highlights it, rewrites the four captions and requests the period report again with type "1" to
 * "4". Both requests send getToken() as the authorization header and fill the views inside the
 * OkHttp string callback, so a failed request leaves the views as they were. Other buttons restyle
 * two tab rows, open a withdrawal activity or hand a detail fragment to add.
 */
package hz.wk.hntbk.f;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.TixianAct;
import hz.wk.hntbk.data.GetfinancereportData;
import hz.wk.hntbk.data.GetstaticreportData;
import hz.wk.hntbk.f.index.user.MingxiFrg;

import okhttp3.Call;

public class StatisticalFrg extends Baf{
    private TextView tixian;
    private TextView mingxi;
    private TextView quanbu;
    private TextView zigou;
    private TextView tuiguang;
    private TextView fenxiang;
    private TextView caiwu;
    private View caiwuLine;
    private TextView dingdan;
    private View dingdanLine;
    /**
     * tixianPrice, shangyue, benyue and weijiesuan are filled only by the summary report in
     * accountGetstaticreport.
     */
    private TextView tixianPrice;
    private TextView shangyue;
    private TextView benyue;
    private TextView weijiesuan;
    /**
     * d1 to d4 show the four figures of the period report, in the order payment count, settlement
     * count, payment income, settlement income.
     */
    private TextView d1;
    private TextView d2;
    private TextView d3;
    private TextView d4;
    private TextView day;
    private TextView yday;
    private TextView wday;
    private TextView mday;
    /**
     * t1 to t4 are the captions above d1 to d4; onClick rewrites them for the selected period.
     */
    private TextView t1;
    private TextView t2;
    private TextView t3;
    private TextView t4;
    @Override
    public int getContentViewID() {
        return R.layout.f_tatistical;
    }

    @Override
    public void initView() {
        // Every id must exist in f_tatistical; a missing one leaves a null field, and initListener
        // or the callbacks would then throw on it.
        tixian=view.findViewById(R.id.f_tatistical_tixian);
        mingxi=view.findViewById(R.id.f_tatistical_mingxi);
        quanbu=view.findViewById(R.id.f_statistical_quanbu);
        zigou=view.findViewById(R.id.f_statistical_zigou);
        tuiguang=view.findViewById(R.id.f_statistical_tuiguang);
        fenxiang=view.findViewById(R.id.f_statistical_fenxiang);
        caiwu=view.findViewById(R.id.f_statistical_caiwu_tv);
        caiwuLine=view.findViewById(R.id.f_statistical_caiwu_line);
        dingdan=view.findViewById(R.id.f_statistical_dingdan_tv);
        dingdanLine=view.findViewById(R.id.f_statistical_dingdan_line);
        tixianPrice=view.findViewById(R.id.f_tatistical_jine);
        shangyue=view.findViewById(R.id.f_tatistical_shangyue);
        benyue=view.findViewById(R.id.f_tatistical_benyue);
        weijiesuan=view.findViewById(R.id.f_tatistical_weijiesuan);
        d1=view.findViewById(R.id.f_tatistical_jinri1);
        d2=view.findViewById(R.id.f_tatistical_jinri2);
        d3=view.findViewById(R.id.f_tatistical_jinri3);
        d4=view.findViewById(R.id.f_tatistical_jinri4);
        day=view.findViewById(R.id.f_statistical_day);
        yday=view.findViewById(R.id.f_statistical_yday);
        wday=view.findViewById(R.id.f_statistical_wday);
        mday=view.findViewById(R.id.f_statistical_mday);
        t1=view.findViewById(R.id.f_t_tt1);
        t2=view.findViewById(R.id.f_t_tt2);
        t3=view.findViewById(R.id.f_t_tt3);
        t4=view.findViewById(R.id.f_t_tt4);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Only these twelve views get a listener; the value and caption views are display only.
        tixian.setOnClickListener(this);
        mingxi.setOnClickListener(this);
        quanbu.setOnClickListener(this);
        zigou.setOnClickListener(this);
        tuiguang.setOnClickListener(this);
        fenxiang.setOnClickListener(this);
        caiwu.setOnClickListener(this);
        dingdan.setOnClickListener(this);
        day.setOnClickListener(this);
        yday.setOnClickListener(this);
        wday.setOnClickListener(this);
        mday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==tixian){
            jump(TixianAct.class,null);
        }else if(v==mingxi){
            // Each click creates a new MingxiFrg and passes it to add with the a_statistical_fl
            // container.
            add(R.id.a_statistical_fl,new MingxiFrg());
        }else if(v==caiwu){
            // The selected tab turns red and shows its underline; the other goes dark grey with
            // its line INVISIBLE rather than GONE, so it keeps its space and the row does not
            // shift. These two branches only restyle and load nothing.
            caiwu.setTextColor(Color.parseColor("#ffff4648"));
            dingdan.setTextColor(Color.parseColor("#222222"));
            caiwuLine.setVisibility(View.VISIBLE);
            dingdanLine.setVisibility(View.INVISIBLE);
        }else if(v==dingdan){
            caiwu.setTextColor(Color.parseColor("#222222"));
            dingdan.setTextColor(Color.parseColor("#ffff4648"));
            caiwuLine.setVisibility(View.INVISIBLE);
            dingdanLine.setVisibility(View.VISIBLE);
        }else if(v==quanbu){
            // Only the selected filter gets white text, the rest orange, and each branch sets all
            // four backgrounds. The drawables depend on position: fenxiang uses bg18 when
            // unselected and bg17 when selected, and quanbu takes bg25 only while fenxiang is
            // selected, so adding a button means updating every branch.
            quanbu.setBackgroundResource(R.drawable.bg17);
            zigou.setBackgroundResource(R.drawable.bg16);
            tuiguang.setBackgroundResource(R.drawable.bg16);
            fenxiang.setBackgroundResource(R.drawable.bg18);
            quanbu.setTextColor(Color.parseColor("#ffffff"));
            zigou.setTextColor(Color.parseColor("#FF9E08"));
            tuiguang.setTextColor(Color.parseColor("#FF9E08"));
            fenxiang.setTextColor(Color.parseColor("#FF9E08"));
        }else if(v==zigou){
            quanbu.setBackgroundResource(R.drawable.bg16);
            zigou.setBackgroundResource(R.drawable.bg24);
            tuiguang.setBackgroundResource(R.drawable.bg16);
            fenxiang.setBackgroundResource(R.drawable.bg18);
            quanbu.setTextColor(Color.parseColor("#FF9E08"));
            zigou.setTextColor(Color.parseColor("#ffffff"));
            tuiguang.setTextColor(Color.parseColor("#FF9E08"));
            fenxiang.setTextColor(Color.parseColor("#FF9E08"));
        }else if(v==tuiguang){
            quanbu.setBackgroundResource(R.drawable.bg16);
            zigou.setBackgroundResource(R.drawable.bg16);
            tuiguang.setBackgroundResource(R.drawable.bg24);
            fenxiang.setBackgroundResource(R.drawable.bg18);
            quanbu.setTextColor(Color.parseColor("#FF9E08"));
            zigou.setTextColor(Color.parseColor("#FF9E08"));
            tuiguang.setTextColor(Color.parseColor("#ffffff"));
            fenxiang.setTextColor(Color.parseColor("#FF9E08"));
        }else if(v==fenxiang){
            quanbu.setBackgroundResource(R.drawable.bg25);
            zigou.setBackgroundResource(R.drawable.bg16);
            tuiguang.setBackgroundResource(R.drawable.bg16);
            fenxiang.setBackgroundResource(R.drawable.bg17);
            quanbu.setTextColor(Color.parseColor("#FF9E08"));
            zigou.setTextColor(Color.parseColor("#FF9E08"));
            tuiguang.setTextColor(Color.parseColor("#FF9E08"));
            fenxiang.setTextColor(Color.parseColor("#ffffff"));
        }else if(v==day){
            // The selected period turns red and the others grey, then the request goes out with
            // the matching type (day 1, yday 2, wday 3, mday 4). The captions change at once,
            // before the response arrives, so d1 to d4 show the previous period's numbers until it
            // lands.
            day.setTextColor(Color.parseColor("#ffff4648"));
            yday.setTextColor(Color.parseColor("#666666"));
            wday.setTextColor(Color.parseColor("#666666"));
            mday.setTextColor(Color.parseColor("#666666"));
            accountGetfinancereport("1");
            t1.setText("今日付款订单(笔)");
            t2.setText("今日结算订单(笔)");
            t3.setText("今日付款预估收入(元)");
            t4.setText("今日结算到账收入(元)");

        }else if(v==yday){
            day.setTextColor(Color.parseColor("#666666"));
            yday.setTextColor(Color.parseColor("#ffff4648"));
            wday.setTextColor(Color.parseColor("#666666"));
            mday.setTextColor(Color.parseColor("#666666"));
            accountGetfinancereport("2");
            t1.setText("昨日付款订单(笔)");
            t2.setText("昨日结算订单(笔)");
            t3.setText("昨日付款预估收入(元)");
            t4.setText("昨日结算到账收入(元)");
        }else if(v==wday){
            day.setTextColor(Color.parseColor("#666666"));
            yday.setTextColor(Color.parseColor("#666666"));
            wday.setTextColor(Color.parseColor("#ffff4648"));
            mday.setTextColor(Color.parseColor("#666666"));
            accountGetfinancereport("3");
            t1.setText("近一周付款订单(笔)");
            t2.setText("近一周结算订单(笔)");
            t3.setText("近一周付款预估收入(元)");
            t4.setText("近一周结算到账收入(元)");
        }else if(v==mday){
            day.setTextColor(Color.parseColor("#666666"));
            yday.setTextColor(Color.parseColor("#666666"));
            wday.setTextColor(Color.parseColor("#666666"));
            mday.setTextColor(Color.parseColor("#ffff4648"));
            accountGetfinancereport("4");
            t1.setText("近一个月付款订单(笔)");
            t2.setText("近一个月结算订单(笔)");
            t3.setText("近一个月付款预估收入(元)");
            t4.setText("近一个月结算到账收入(元)");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both reports load once here; the period report starts with type "1", the same one the
        // day button sends.
        super.onActivityCreated(savedInstanceState);
        accountGetstaticreport();
        accountGetfinancereport("1");
    }

    private void accountGetstaticreport(){
        // Plain GET with only the authorization header; the response is bound to
        // GetstaticreportData.
        OkHttpUtils.get()
                .addHeader("authorization",getToken())
                .url("https://api.example/api/v1/account/getstaticreport")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj= JSON.parseObject(response);
                        GetstaticreportData data= JSON.toJavaObject(obj,GetstaticreportData.class);
                        // If getData() returns null, the first setText throws and the catch
                        // swallows it, so no view changes; a throw partway through leaves the
                        // earlier views updated.
                        try {
                            tixianPrice.setText(data.getData().getTxje());
                            shangyue.setText(data.getData().getSysr());
                            benyue.setText(data.getData().getBysr());
                            weijiesuan.setText(data.getData().getWjsyj());
                        }catch (Exception e){}
                    }

                });
    }

    private void accountGetfinancereport(String type){
        // The type string goes out as a query parameter; the caller picks it from "1" to "4".
        OkHttpUtils.get()
                .addHeader("authorization",getToken())
                .url("https://api.example/api/v1/account/getfinancereport")
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj= JSON.parseObject(response);
                        GetfinancereportData data= JSON.toJavaObject(obj,GetfinancereportData.class);
                        // Same pattern as the summary: a null getData() or any throw while setting
                        // text is dropped silently.
                        try {
                            d1.setText(data.getData().getFknum());
                            d2.setText(data.getData().getJsnum());
                            d3.setText(data.getData().getFksr());
                            d4.setText(data.getData().getJssr());
                        }catch (Exception e){}
                    }

                });
    }
}
