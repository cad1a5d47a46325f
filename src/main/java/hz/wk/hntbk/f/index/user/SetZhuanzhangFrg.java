/*
 * Collects an account and a real name, rejects either one when empty, and POSTs both as JSON to
 * the updatetxaccount endpoint. The button has its own listener that runs the submit. The
 * overridden onClick only calls super. When the reply has code 0, the sent DTO is posted on the
 * event bus and the fragment closes itself.
 */
package hz.wk.hntbk.f.index.user;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.ShopOrderlistData;
import hz.wk.hntbk.data.dto.ZhuanzhangDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetZhuanzhangFrg extends Baf {

    private TextInputEditText account,name;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.f_set_zhuanzhang;
    }

    @Override
    public void initView() {
        account=view.findViewById(R.id.f_zhuznahng_account);
        name=view.findViewById(R.id.f_zhuznahng_name);
        btn=view.findViewById(R.id.f_zhuznahng_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // This anonymous listener handles the button, so the class-level onClick below plays no
        // part in submitting.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUpdatetxaccount();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void accountUpdatetxaccount() {
        // Checks run in order, so when both fields are empty only the account prompt shows, and
        // nothing is sent. Only zero-length text is rejected, so a value made of spaces passes.
        if (TextUtils.isEmpty(account.getText().toString())){
            Toast.makeText(getContext(),"请输入支付宝账号",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(name.getText().toString())){
            Toast.makeText(getContext(),"请输入您的真实姓名",Toast.LENGTH_SHORT).show();
        }else {
            ZhuanzhangDto zhuanzhangDto=new ZhuanzhangDto();
            zhuanzhangDto.setAlipayaccount(account.getText().toString());
            zhuanzhangDto.setAlipayname(name.getText().toString());
            // The alipayaccount and alipayname fields are serialized with Gson, and the token from
            // Hawk goes in the header with a "Bearer " prefix.
            OkHttpUtils.postString().addHeader("authorization", "Bearer " + Hawk.get("token"))
                    .content(new Gson().toJson(zhuanzhangDto)).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url("https://shop.example/api/v1/account/updatetxaccount")
                    .build()
                    .execute(new StringCallback() {
                        // Network failures show nothing and keep the form open.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any exception from parsing, such as a body that is not JSON, is
                            // caught. In that case no toast appears and the form stays open.
                            try {
                                JSONObject jsonObject = JSON.parseObject(response);
                                // The response is mapped only to read its message and code.
                                ShopOrderlistData shopOrderlistData = JSON.toJavaObject(jsonObject, ShopOrderlistData.class);
                                // The server message is shown whatever the code is.
                                Toast.makeText(getActivity(), shopOrderlistData.getMessage(), Toast.LENGTH_SHORT).show();
                                // Only code 0 posts the sent DTO on "SetAccount" for listeners and
                                // closes this form; any other code keeps the form and its input.
                                if (shopOrderlistData.getCode() == 0) {
                                    LiveEventBus.get().with("SetAccount").post(zhuanzhangDto);
                                    fragmentBack();
                                }
                            } catch (Exception e) {
                                Log.e("", "");
                            }
                        }
                    });
        }
    }
}
