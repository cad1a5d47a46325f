/*
 * Verifies a phone number by SMS code before a password change. The send-code click checks the
 * number's format and posts it. On reply code 0 it runs a 60-second countdown on the send label
 * that blocks further clicks until it ends. The confirm click posts the number, the typed code and
 * three location values read from Hawk. On reply code 0 it adds SettingPwdFrg into the
 * a_setting_fl container; otherwise it toasts the server message. The countdown subscription is
 * kept in timer so onDestroy can dispose it.
 */
package hz.wk.hntbk.f.pwd;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.IdentifyData;
import hz.wk.hntbk.data.bean.IdentifyBean;
import hz.wk.hntbk.data.bean.LoginPhoneBean;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.utils.UtilsVerify;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

public class CheckPhoneFrg extends Baf {

    private TextInputEditText phone;
    private TextInputEditText code;
    private TextView sms;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.f_check_phone;
    }

    @Override
    public void initView() {
        // All four views are looked up in view, so this must run before initListener attaches
        // click handlers to btn and sms.
        phone = (TextInputEditText) view.findViewById(R.id.f_check_phone_phone);
        code = (TextInputEditText) view.findViewById(R.id.f_check_phone_code);
        sms = (TextView) view.findViewById(R.id.f_check_phone_sms);
        btn = (TextView) view.findViewById(R.id.f_check_phone_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hawk.get returns null for a key that was never stored, and Gson's default
                // settings leave null fields out of the JSON, so null values reaching the bean's
                // fields are simply absent from the request body.
                LoginPhoneBean data = new LoginPhoneBean(phone.getText().toString(),
                        code.getText().toString(), "1",
                        Hawk.get("province"),
                        Hawk.get("city"),
                        Hawk.get("district"), null, null, null, null, null);
                OkHttpUtils
                        .postString()
                        .url("https://backend.example/api/v1/login/login")
                        .content(new Gson().toJson(data))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JSONObject object = JSON.parseObject(response);
                                BaseData data = JSON.toJavaObject(object, BaseData.class);
                                // Only code 0 moves on to the password screen; any other code
                                // keeps the user here with the server's message shown.
                                if (data.getCode() == 0) {
                                    add(R.id.a_setting_fl, new SettingPwdFrg());
                                } else {
                                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The format check runs before any request, so an invalid number never reaches the
                // send-code endpoint; the confirm button sends whatever is typed.
                if (!UtilsVerify.isMobile(phone.getText().toString())) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                IdentifyBean data = new IdentifyBean(phone.getText().toString(), "2");
                OkHttpUtils
                        .postString()
                        .url("https://backend.example/api/v1/login/sendyzm")
                        .content(new Gson().toJson(data))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JSONObject object = JSON.parseObject(response);
                                // The reply is first mapped to BaseData just to read its code;
                                // only on code 0 is the same parsed object mapped again to
                                // IdentifyData.
                                BaseData baseData = JSON.toJavaObject(object, BaseData.class);
                                if (baseData.getCode() == 0) {
                                    IdentifyData data = JSON.toJavaObject(object, IdentifyData.class);
                                    //倒数60s
                                    timer = Flowable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                                            .subscribeOn(Schedulers.io())//请求在新的线程中执行
                                            .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                                            .doOnNext(new Consumer<Long>() {//每次数字变化 这里可以更新UI 这里是按钮显示的内容 每秒更新一次
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    // intervalRange(0, 60, 0, 1, SECONDS) emits 0 at
                                                    // once and then one value per second up to 59, so
                                                    // the label reads 60s, 59s, down to 1s.
                                                    // setClickable(false) stops a second send while the
                                                    // count runs.
                                                    sms.setSelected(true);
                                                    sms.setText("获取中……" + (60 - aLong) + "s");
                                                    sms.setClickable(false);
                                                }
                                            }).doOnComplete(new Action() {//完成后更新UI
                                        @Override
                                        public void run() throws Exception {
                                            // Runs after the last value, 59, about 59 seconds
                                            // after the start, and undoes the selected state, text
                                            // and clickability set at each tick.
                                            sms.setSelected(false);
                                            sms.setText("获取验证码");
                                            sms.setClickable(true);
                                        }
                                    }).subscribe();//订阅

                                }
                            }
                        });
            }
        });
    }

    /**
     * Holds the latest countdown subscription; it stays null until a send succeeds, which is why
     * onDestroy checks it before disposing.
     */
    private Disposable timer;

    @Override
    public void onDestroy() {
        if(timer!=null){
            // Disposing stops further ticks, so the callbacks no longer touch sms once the
            // fragment is destroyed.
            timer.dispose();
        }
        super.onDestroy();
    }
}
