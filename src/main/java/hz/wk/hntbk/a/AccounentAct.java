package hz.wk.hntbk.a;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.alipay.AuthResult;
import hz.wk.hntbk.data.BindData;
import hz.wk.hntbk.data.bean.WxLoginBean;
import hz.wk.hntbk.utils.ALiLoginUtils;

import okhttp3.Call;

/**
 * @description: 绑定账号
 */
public class AccounentAct extends BaseActivity {
    /**
     * Status labels for WeChat, Alipay and Taobao. Each one becomes clickable only when the server
     * reports that account as unbound.
     */
    private TextView wx;
    private TextView zfb;
    private TextView tb;

    @Override
    public int getContentViewID() {
        return R.layout.a_accouent;
    }

    @Override
    public void initView() {
        wx = (TextView) findViewById(R.id.a_contact_open_wx);//绑定微信
        zfb = (TextView) findViewById(R.id.a_contact_open_QQ);//绑定支付宝
        tb = (TextView) findViewById(R.id.a_contact_open_tb);//绑定淘宝
    }

    @Override
    public void initData() {

    }

    /**
     * Bind status is fetched once per creation, so resuming does not refresh the labels. The
     * WeChat auth result comes back through the "WxLogin" event, not a callback. Because this
     * activity is the observer's owner, the event is delivered only while it is active, and the
     * observer is dropped on destroy.
     */
    @Override
    public void initListener() {
        getBind();
        LiveEventBus.get().with("WxLogin", WxLoginBean.class).observe(this, new Observer<WxLoginBean>() {
            @Override
            public void onChanged(WxLoginBean wxBean) {
                // A null event carries no openid, so nothing is bound.
                if (wxBean != null) {
                    accountBindwx(wxBean.getOpenid());
                }
            }
        });
    }

    //获取各个账号的绑定状态
    private void getBind() {
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://app.example/api/v1/account/bindcon")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Only code 0 updates the labels. Any other code, or a failed request,
                        // leaves every label as the layout set it, with no click action.
                        JSONObject jsonObject = JSON.parseObject(response);
                        BindData bean = JSON.toJavaObject(jsonObject, BindData.class);
                        if (bean.getCode() == 0) {
                            // Each flag is expected to be the string "1" or "0". Any other value,
                            // including null, leaves that label untouched and not clickable.
                            if ("1".equals(bean.getData().getTbisbind())) {//已绑定
                                tb.setText("已绑定");
                            } else if ("0".equals(bean.getData().getTbisbind())) {//未绑定
                                tb.setTextColor(Color.parseColor("#F55656"));
                                tb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        aliLogin();
                                    }
                                });
                            }
                            if ("1".equals(bean.getData().getWxisbind())) {
                                wx.setText("已绑定");
                            } else if ("0".equals(bean.getData().getWxisbind())) {
                                wx.setTextColor(Color.parseColor("#F55656"));
                                wx.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This only sends the auth request. The openid arrives
                                        // later via the "WxLogin" event handled in initListener.
                                        final IWXAPI api = WXAPIFactory.createWXAPI(AccounentAct.this, null, false);
                                        api.registerApp("YOUR_WECHAT_APP_ID");
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        req.state = "wechat_sdk_demo_test";
                                        api.sendReq(req);
                                    }
                                });
                            }
                            if ("1".equals(bean.getData().getZfbisbind())) {
                                zfb.setText("已绑定");
                            } else if ("0".equals(bean.getData().getZfbisbind())) {
                                zfb.setTextColor(Color.parseColor("#F55656"));
                                zfb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The Alipay open id from the auth result is what gets
                                        // sent as aliuserid.
                                        ALiLoginUtils aLiLoginUtils = new ALiLoginUtils(AccounentAct.this);
                                        aLiLoginUtils.setIdListener(new ALiLoginUtils.SetIdListener() {
                                            @Override
                                            public void getId(AuthResult authResult) {
                                                accountBindali(authResult.getAlipayOpenId());
                                            }
                                        });
                                        aLiLoginUtils.authV2();
                                    }
                                });
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Opens the Taobao login. On success the open id is sent as taobaouserid; a
     * failure only logs the current session and binds nothing.
     */
    public void aliLogin() {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nick) {
                accountBindtaobao(openId);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("TAG", "获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
            }
        });
    }

    //给微信账号绑定openid
    private void accountBindwx(String openId) {
        // The openid is sent as a query parameter on a GET. On code 0 the label shows bound and is
        // disabled, so its click action no longer fires. Errors are ignored, so the label stays
        // clickable for another try.
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://app.example/api/v1/account/bindwx")
                .addParams("wxopenid", openId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BindData bean = JSON.toJavaObject(jsonObject, BindData.class);
                        if (bean.getCode() == 0) {
                            wx.setTextColor(Color.parseColor("#F55656"));
                            wx.setText("已绑定");
                            wx.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    //给淘宝账号绑定openid
    private void accountBindtaobao(String openId) {
        // Same flow as accountBindwx, with the id sent as taobaouserid.
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://app.example/api/v1/account/bindtaobao")
                .addParams("taobaouserid", openId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BindData bean = JSON.toJavaObject(jsonObject, BindData.class);
                        if (bean.getCode() == 0) {
                            tb.setTextColor(Color.parseColor("#F55656"));
                            tb.setText("已绑定");
                            tb.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    //给支付宝账号绑定Openid
    private void accountBindali(String openId) {
        // Same flow as accountBindwx, with the Alipay id sent as aliuserid.
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://app.example/api/v1/account/bindali")
                .addParams("aliuserid", openId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BindData bean = JSON.toJavaObject(jsonObject, BindData.class);
                        if (bean.getCode() == 0) {
                            zfb.setTextColor(Color.parseColor("#F55656"));
                            zfb.setText("已绑定");
                            zfb.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
