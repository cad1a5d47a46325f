/*
 * Changes the account nickname. The button checks for input, then posts a ChangeNickDto built from
 * the stored "accountid" and the typed name as JSON with a bearer token. The response handler
 * decides whether the new name is saved locally and broadcast.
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
import hz.wk.hntbk.data.dto.ChangeNickDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChangeNickNameFrg extends Baf {
    private TextInputEditText name;
    private TextView btn;
    @Override
    public int getContentViewID() {
        return R.layout.f_change_nickname;
    }

    @Override
    public void initView() {
         name=view.findViewById(R.id.f_change_nickname);
         btn=view.findViewById(R.id.f_change_nickname_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeName();
            }
        });
    }

    private void changeName() {
        // An empty name only shows a prompt. No request is made and the stored nickname is
        // untouched.
        if (name.getText().toString().length()==0){
            Toast.makeText(getContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
        }else {
            // The account id is read from Hawk at click time. The name is read again in the
            // response handler, so edits made while the request is in flight are what get saved.
            ChangeNickDto changeNickDto=new ChangeNickDto(Hawk.get("accountid"),name.getText().toString());
            // The header is formed as "Bearer " plus the stored token. Here the prefix is added in
            // this class rather than obtained from getToken.
            OkHttpUtils.postString().url("https://api.example/api/v1/account/updatenickname")
                    .addHeader("authorization","Bearer "+Hawk.get("token"))
                    .content(new Gson().toJson(changeNickDto))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    // The server's message is shown. Only code 0 stores the name, posts it and
                    // closes the screen; any other code keeps the screen open. Parse errors are
                    // swallowed and the screen stays open.
                    try{
                        JSONObject jsonObject= JSON.parseObject(response);
                        BaseData baseData=JSON.toJavaObject(jsonObject,BaseData.class);
                        Toast.makeText(getActivity(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                        if (baseData.getCode() == 0) {
                            Hawk.put("nickName",name.getText().toString());
                            LiveEventBus.get().with("NickName").post(name.getText().toString());
                            fragmentBack();
                        }
                    }catch (Exception e){

                    }
                }
            });
        }
    }
}
