/*
 * Logs the user in by phone and SMS code, by WeChat, by Alipay or by the Alibc login SDK. Every
 * route ends in login(), which picks a loginType from whichever id argument is non-empty and posts
 * the phone, code, stored location fields and invite code as JSON. On success login() stores the
 * token and account fields in Hawk, passes the token to Latte, reports the push registration id
 * and closes the screen with fragmentBack. Text watchers on the phone and code fields enable the
 * login button only for a phone accepted by UtilsVerify.isMobile together with a 6-character code.
 * A successful code request starts a 60-second RxJava countdown, held in timer and disposed in
 * onDestroy. WeChat login runs in two steps: the click sends an auth request, and the result comes
 * back as a WxLoginBean on the "WxLogin" LiveEventBus channel, whose observer then calls login.
 */
package hz.wk.hntbk.f.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.tc.a.Latte;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.TcMallWeb;
import hz.wk.hntbk.alipay.AuthResult;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.IdentifyData;
import hz.wk.hntbk.data.LoginData;
import hz.wk.hntbk.data.bean.IdentifyBean;
import hz.wk.hntbk.data.bean.LoginPhoneBean;
import hz.wk.hntbk.data.bean.WxLoginBean;
import hz.wk.hntbk.data.bean.WxUserInfo;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.mvp.i.IGetLocation;
import hz.wk.hntbk.utils.ALiLoginUtils;
import hz.wk.hntbk.utils.PictureSelectorUtils;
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

public class LoginFragment extends Baf {

    EditText phone, identify;
    TextView getIdentify;

    TextView loginBtn;
    /**
     * Countdown from the latest successful code request; each tick sets the send-code button
     * unclickable, so normally only one countdown runs at a time.
     */
    Disposable timer;

    private ImageView loginTb;
    private ImageView loginWx;
    private ImageView loginZfb;
    private TextView userAgreement, privacyPolicy;
    private EditText inviteCode;

    public LoginFragment(){

    }
    /**
     * Both parameters are ignored; the result is the same as the no-argument constructor.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewID() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView() {
        phone = (EditText) view.findViewById(R.id.login_phone);
        identify = (EditText) view.findViewById(R.id.identify_code);
        getIdentify = (TextView) view.findViewById(R.id.identify_get);
        loginBtn = (TextView) view.findViewById(R.id.login_btn);
        loginTb = (ImageView) view.findViewById(R.id.f_login_tb);
        loginWx = (ImageView) view.findViewById(R.id.f_login_wx);
        loginZfb = (ImageView) view.findViewById(R.id.f_login_zfb);
        userAgreement = (TextView) view.findViewById(R.id.f_login_web1);
        privacyPolicy = (TextView) view.findViewById(R.id.f_login_web2);
        inviteCode = (EditText) view.findViewById(R.id.login_code);
    }

    @Override
    public void initData() {
       // Asks the helper for the device location; the coordinates handed to this callback are not
       // used here.
       PictureSelectorUtils.getInstance().getLocation(this, getActivity(), new IGetLocation() {
           @Override
           public void getLocation(Double latitude, Double longitude) {

           }
       });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == loginWx){
            //微信
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(),null,false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);

        }else if(v == loginZfb){
            //支付宝
            ALiLoginUtils aLiLoginUtils = new ALiLoginUtils(getActivity());
            aLiLoginUtils.setIdListener(new ALiLoginUtils.SetIdListener() {
                @Override
                public void getId(AuthResult authResult) {
                    // The Alipay open id goes in the third slot, so login sends loginType "5"
                    // along with whatever phone and code text is currently typed.
                    login("", "", authResult.getAlipayOpenId());
                }

            });
            aLiLoginUtils.authV2();
        }else if(v == loginTb){
            //淘宝
            aliLogin();
        }else if(v == userAgreement){
            //用户协议
            Intent intent = new Intent(getActivity(), TcMallWeb.class);
            // Opens the in-app web page screen with the page address and title as extras.
            intent.putExtra("url","http://h5.shop.example/yhxy.html");
            intent.putExtra("title","用户协议");
            startActivity(intent);
        }else if(v == privacyPolicy){
            //隐私政策
            Intent intent = new Intent(getActivity(), TcMallWeb.class);
            intent.putExtra("url","http://h5.shop.example/yszc.html");
            intent.putExtra("title","隐私政策");
            startActivity(intent);
        }
    }

    @Override
    public void initListener() {
        userAgreement.setOnClickListener(this);
        loginWx.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        loginZfb.setOnClickListener(this);
        loginTb.setOnClickListener(this);
        LiveEventBus.get().with("WxLogin", WxLoginBean.class).observe(this, new Observer<WxLoginBean>() {
            @Override
            public void onChanged(WxLoginBean bean) {
                // Looks up the WeChat profile with the access token and openid, then calls login
                // with only the openid on both success and error, so a failed profile call does
                // not block login.
                if(bean != null){
                    //请求登录
                    OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo?access_token="+bean.getAccess_token()+"&openid="+bean.getOpenid()).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("","");
                            login(bean.getOpenid(),"","");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            WxUserInfo wxUserInfo = JSON.toJavaObject(jsonObject,WxUserInfo.class);
                            login(bean.getOpenid(),"","");
                        }
                    });
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid phone enables the send-code button and, if the code already has 6
                // characters, the login button too. An invalid phone disables both. With a valid
                // phone and a 5-character code, the login button is left as the code watcher last
                // set it.
                if(UtilsVerify.isMobile(s.toString())){
                    if(identify.getText().toString().length() == 6){
                        loginBtn.setSelected(true);
                        loginBtn.setClickable(true);
                    }
                    getIdentify.setClickable(true);
                }else {
                    getIdentify.setClickable(false);
                    loginBtn.setSelected(false);
                    loginBtn.setClickable(false);
                }
            }
        });
        identify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirrors the phone check. With a valid phone, "123456" enables login and "12345"
                // disables it.
                if(!UtilsVerify.isMobile(phone.getText().toString())||s.toString().length() != 6){
                    loginBtn.setSelected(false);
                    loginBtn.setClickable(false);
                }else {
                    loginBtn.setSelected(true);
                    loginBtn.setClickable(true);
                }
            }
        });
        getIdentify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked again because setOnClickListener makes the view clickable, so a tap can
                // happen before the phone watcher has ever disabled it.
                if(!UtilsVerify.isMobile(phone.getText().toString())){
                    Toast.makeText(getContext(),"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    //请求验证码
                    IdentifyBean bean = new IdentifyBean(phone.getText().toString());
                    // Posts the phone as JSON. Only a code-0 reply starts the countdown; a failed
                    // request leaves the button tappable so the user can try again.
                    OkHttpUtils.postString().url("https://shop.example/api/v1/login/sendyzm").content(new Gson().toJson(bean)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject,BaseData.class);
                            if(baseData.getCode() == 0){
                                IdentifyData identifyData =  JSON.toJavaObject(jsonObject,IdentifyData.class);
                                // intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59, the first at
                                // once and then one per second. The label shows 60 - aLong,
                                // counting 60s down to 1s, and resets when the range completes
                                // right after the value 59.
                                timer = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                getIdentify.setSelected(true);
                                                getIdentify.setText("获取中……" + (60 - aLong) + "s");
                                                getIdentify.setClickable(false);
                                            }
                                        }).doOnComplete(new Action() {
                                            @Override
                                            public void run() throws Exception {
                                                getIdentify.setSelected(false);
                                                getIdentify.setText("获取验证码");
                                                getIdentify.setClickable(true);
                                            }
                                        }).subscribe();
                            }
                        }
                    });
                }
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All id arguments are empty, so this is the phone-and-code login with loginType
                // "1".
                login("","","");
            }
        });
    }

    /**
     * Later checks override earlier ones: the default is "1", then "2" for a WeChat openid, "4"
     * for an account number and "5" for an Alipay openid. For example ("", openId, "") gives "4".
     * Callers must pass "" rather than null, because equals is called on each argument.
     */
    private void login(String wxopenid, String accountNumber, String aliopenid) {
        //请求登录
        String loginType = "1";
        if (!wxopenid.equals("")) {
            loginType = "2";
        }
        if (!accountNumber.equals("")) {
            loginType = "4";
        }
        if (!aliopenid.equals("")) {
            loginType = "5";
        }

        // Phone, code and invite code are sent as typed, together with the province, city,
        // district and address read from Hawk.
        LoginPhoneBean loginBean = new LoginPhoneBean(phone.getText().toString(), identify.getText().toString(),
                loginType, Hawk.get("province"), Hawk.get("city"),Hawk.get("district"),
                wxopenid, Hawk.get("address"), accountNumber, aliopenid,inviteCode.getText().toString());

        OkHttpUtils.postString().url("https://shop.example/api/v1/login/login").
                content(new Gson().toJson(loginBean)).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The screen was closed while the login was under way: the login is dropped.
                if (getActivity() == null) return;
                JSONObject jsonObject = JSON.parseObject(response);
                BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                // A nonzero code shows the server's message in a toast and keeps the screen open;
                // any code-0 reply closes it through fragmentBack.
                if (baseData.getCode() == 0) {
                    LoginData loginData = JSON.toJavaObject(jsonObject, LoginData.class);
                    if (loginData.getCode() == 0) {
                        //可以登录
                        Hawk.put("token", loginData.getData().getToken());
                        Hawk.put("accountid", loginData.getData().getLogininfo().getAccountid());
                        Hawk.put("accountname", loginData.getData().getLogininfo().getAccountname());
                        Hawk.put("invitecode", loginData.getData().getLogininfo().getInvitecode());
                        Hawk.put("avatar", loginData.getData().getLogininfo().getAvatar());
                        Hawk.put("type", loginData.getData().getLogininfo().getType());
                        Hawk.put("agentid", loginData.getData().getLogininfo().getAgentid());
                        Hawk.put("isbindrelation", loginData.getData().getLogininfo().getIsbindrelation());
                        Hawk.put("relationid", loginData.getData().getLogininfo().getRelation_id());
                        Latte.init(getContext()).putToken(loginData.getData().getToken());
                        Log.e("", "");
                        // Runs after the token has been stored and handed to Latte; its request
                        // takes the authorization header from getToken().
                        updateRegistrationId();
                    }
                    fragmentBack();

                } else {
                    Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateRegistrationId() {

        // Reached only from login's response handler after its getActivity() null check, which
        // this dereference relies on. The JPush registration id is sent as the "registrationid"
        // parameter.
        final String id = JPushInterface.getRegistrationID(getActivity().getApplicationContext());
        OkHttpUtils.get().addHeader("authorization",getToken()).url("https://shop.example/api/v1/account/updaterid")
                .addParams("registrationid",id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
            }
        });
    }

    /***
     * 淘宝登录
     */
    public void aliLogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // On success the SDK's openId goes in the account-number slot, so login sends loginType
        // "4". A failure is only logged.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                //登录成功
                login("", openId, "");

            }

            @Override
            public void onFailure(int code, String msg) {
                //登录失败
                Log.i("TAG", "获取淘宝用户信息: " + msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null if no code was ever requested successfully; disposing stops countdown ticks from
        // touching the button after the fragment is destroyed.
        if(timer != null){
            timer.dispose();
        }
        super.onDestroy();
    }
}
