/*
 * Sends user feedback. The button requires both the advice text and a contact entry, checked in
 * that order, then posts them as a FeedBackDto in JSON. On success a fixed confirmation is shown
 * and the screen closes. Otherwise the server's message is shown.
 */
package hz.wk.hntbk.f.index.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.PinLunData;
import hz.wk.hntbk.data.dto.FeedBackDto;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;
import okhttp3.MediaType;

public class FeedBackFrg extends Baf {
    private TextInputEditText advice, contact;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.f_feedback;
    }

    @Override
    public void initView() {
        advice = view.findViewById(R.id.f_feedback_et);
        contact = view.findViewById(R.id.f_feedback_et2);
        btn = view.findViewById(R.id.f_feed_back_btn);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first missing field is reported. With both empty, just the advice
                // prompt appears.
                if (TextUtils.isEmpty(advice.getText().toString())) {
                    Toast.makeText(getContext(), "请输入反馈意见", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(contact.getText().toString())) {
                    Toast.makeText(getContext(), "请输入联系方式", Toast.LENGTH_LONG).show();
                } else {
                    //请求后台
                    accountAddadvice();
                }
            }
        });
    }

    private void accountAddadvice() {
        // Both values are read from the fields at the moment of sending.
        FeedBackDto feedBackDto = new FeedBackDto(advice.getText().toString(), contact.getText().toString());
        // The authorization header is taken from getToken, unlike the nickname and phone screens,
        // which build it from Hawk.
        OkHttpUtils.postString().addHeader("authorization", getToken())
                .url("https://api.example/api/v1/account/addadvice")
                .content(new Gson().toJson(feedBackDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                // The response is mapped to PinLunData, and only its code and message are used.
                // Here, unlike the other screens, a parse failure is not caught.
                PinLunData pinLunData = JSON.toJavaObject(jsonObject, PinLunData.class);
                // Code 0 shows a local confirmation instead of the server's message and closes the
                // screen. Any other code keeps the screen open and shows the server's message.
                if (pinLunData.getCode()==0){
                    Toast.makeText(getContext(), "意见反馈成功", Toast.LENGTH_LONG).show();
                    fragmentBack();
                }else
                {
                    Toast.makeText(getContext(), pinLunData.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
