/*
 * Binds an invite code to the account. The button checks that the field is not empty and sends the
 * code as the "invitecode" query parameter of an authorized GET. The server's message is then
 * shown, and the screen closes only when the code is 0.
 */
package hz.wk.hntbk.f.index.user;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;

public class BindAccountFrg extends Baf {
    private TextInputEditText textInputEditText;
    @Override
    public int getContentViewID() {
        return R.layout.f_bind_account;
    }

    @Override
    public void initView() {
             textInputEditText=view.findViewById(R.id.f_bind_account_code);
             view.findViewById(R.id.f_bind_account_btn).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // An empty field shows a prompt and sends nothing. Whitespace-only input
                     // counts as non-empty and is sent.
                     if (textInputEditText.getText().toString().length()==0){
                         Toast.makeText(getContext(), "请输入邀请码", Toast.LENGTH_SHORT).show();
                     }else {
                         //请求接口
                         accountBindinvitecode();
                     }
                 }
             });
    }

    private void accountBindinvitecode() {
        // The authorization header is whatever getToken returns, passed as is.
        OkHttpUtils.get().addHeader("authorization",getToken())
                .url("https://api.example/api/v1/account/bindinvitecode")
                .addParams("invitecode",textInputEditText.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                    JSONObject jsonObject=JSON.parseObject(response);
                    BaseData baseData=JSON.toJavaObject(jsonObject,BaseData.class);
                    Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message is toasted for every parsed response. Only code 0 pops this
                    // fragment.
                    if (baseData.getCode()==0){
                        fragmentBack();
                    }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
