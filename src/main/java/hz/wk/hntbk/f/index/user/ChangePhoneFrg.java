/*
 * Changes the account phone number. An empty field only shows a prompt. Otherwise a ChangePhoneDto
 * holding the stored "accountid" and the typed number is posted as JSON with a bearer token, and
 * the response handler decides whether to broadcast the number and close.
 */
package hz.wk.hntbk.f.index.user;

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
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.dto.ChangePhoneDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChangePhoneFrg extends Baf {
    private TextInputEditText editText;
    private TextView btn;
    @Override
    public int getContentViewID() {
        return R.layout.f_change_feg;
    }

    @Override
    public void initView() {
        editText=view.findViewById(R.id.f_change_phone_ed);
        btn=view.findViewById(R.id.f_change_phone_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUpdatephonenum();
            }
        });
    }

    private void accountUpdatephonenum() {
        // Only emptiness is checked. The typed text is sent unchanged, with no format or length
        // validation here.
        if (editText.getText().toString().length()==0){
            Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
        }else {
            // The account id comes from Hawk when the button is pressed. The posted number is
            // taken from the field again when the response arrives.
            ChangePhoneDto changePhoneDto=new ChangePhoneDto(Hawk.get("accountid"),editText.getText().toString());
            // The authorization value is "Bearer " followed by the token stored in Hawk, the same
            // form used for the nickname change.
            OkHttpUtils.postString().url("https://api.example/api/v1/account/updatephonenum")
                    .addHeader("authorization","Bearer "+Hawk.get("token"))
                    .content(new Gson().toJson(changePhoneDto))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The server's message is shown. Only code 0 posts the number and closes the
                    // screen. Unlike the nickname, the number is not written to Hawk. Parse
                    // errors are swallowed.
                    try{
                        JSONObject jsonObject=JSON.parseObject(response);
                        BaseData baseData=JSON.toJavaObject(jsonObject,BaseData.class);
                        Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                        if (baseData.getCode() == 0) {
                            LiveEventBus.get().with("Phone").post(editText.getText().toString());
                            fragmentBack();
                        }
                    }catch (Exception e){

                    }
                }
            });
        }
    }
}
