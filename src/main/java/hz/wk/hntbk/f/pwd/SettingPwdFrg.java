/*
 * Sets a six-character password for the stored account. initListener registers this fragment as
 * the click listener for all four views, so Baf must implement View.OnClickListener. onClick sends
 * eye clicks to the masking toggle and button clicks to setPwd. setPwd checks length and match
 * locally, then posts the account id and password with the stored token as a bearer header. On
 * reply code 0 it leaves the screen.
 */
package hz.wk.hntbk.f.pwd;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import hz.wk.hntbk.data.UserInfoData;
import hz.wk.hntbk.data.dto.SetPwdDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class SettingPwdFrg extends Baf {

    private TextInputEditText pwd;
    private TextInputEditText rePwd;
    private ImageView eye;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.f_setting_pwd;
    }

    @Override
    public void initView() {
        pwd = (TextInputEditText) view.findViewById(R.id.f_setting_pwd);
        rePwd = (TextInputEditText) view.findViewById(R.id.f_setting_repwd);
        eye = (ImageView) view.findViewById(R.id.f_setting_eye);
        btn = (TextView) view.findViewById(R.id.f_setting_pwd_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Clicks on the two text fields reach onClick too but match neither branch, so they get
        // only super.onClick's handling.
        pwd.setOnClickListener(this);
        rePwd.setOnClickListener(this);
        eye.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Views are matched by identity against the fields set in initView.
        if (view == eye) {
            // The eye toggles between masked text and InputType.TYPE_CLASS_TEXT, meaning plain
            // visible text. Any other input type is left as it is.
            if (pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                // Only pwd is toggled; rePwd keeps whatever input type its layout gives it.
                pwd.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if (pwd.getInputType() == InputType.TYPE_CLASS_TEXT) {
                pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (view == btn) {
            setPwd();
        }
    }

    private void setPwd() {
        // Length must be exactly 6, so "12345" and "1234567" are both rejected; the characters
        // themselves are not checked.
        if (pwd.getText().toString().length() != 6) {
            Toast.makeText(getContext(), "密码长度不够", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the length test, so a matching rePwd is also six characters long.
        if (!pwd.getText().toString().equals(rePwd.getText().toString())) {
            Toast.makeText(getContext(), "请填写正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The account id and token are read from Hawk at send time, so they must have been stored
        // before this screen is used.
        SetPwdDto data = new SetPwdDto(Hawk.get("accountid"), pwd.getText().toString());
        OkHttpUtils
                .postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/account/setpaypassword")
                .content(new Gson().toJson(data))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parsing runs inside try, so a reply that fastjson can't map is caught
                        // and logged instead of escaping the callback.
                        try {
                            JSONObject object = JSON.parseObject(response);
                            UserInfoData infoData = JSON.toJavaObject(object, UserInfoData.class);
                            Toast.makeText(getContext(), infoData.getMessage(), Toast.LENGTH_SHORT).show();
                            // Called twice: once for this screen and once for the phone check that
                            // added it. The toast shows whatever code the reply carries; only code 0
                            // pops the screens.
                            if (infoData.getCode() == 0) {
                                fragmentBack();
                                fragmentBack();
                            }
                        } catch (Exception e) {
                            Log.e("", "");
                        }
                    }
                });
    }
}
