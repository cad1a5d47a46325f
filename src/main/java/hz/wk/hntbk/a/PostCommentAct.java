/*
 * Collects a star rating and a text for an order and posts them as a JSON comment. initData reads
 * the "id" and "type" extras, and initView finds the button, the input and the rating bar.
 * initListener connects the button to commit, which builds a CommitPinLunDto, turns it into JSON
 * with Gson and sends it with the inherited token header. A reply with code 0 shows the server's
 * message and closes the screen.
 */
package hz.wk.hntbk.a;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.dto.CommitPinLunDto;

import okhttp3.Call;
import okhttp3.MediaType;

public class PostCommentAct extends BaseActivity {

    private TextView btn;
    private TextInputEditText et;
    private ScaleRatingBar scaleRatingBar;
    /**
     * Both values are set from the intent in initData and are read only when commit runs.
     */
    private String id;
    private String type;

    @Override
    public int getContentViewID() {
        return R.layout.a_post_commit;
    }

    @Override
    public void initView() {
        btn = (TextView) findViewById(R.id.a_post_commit_btn);
        et = (TextInputEditText) findViewById(R.id.a_post_commit_input);
        scaleRatingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initListener() {
        // The value is not tracked here; it is read from the bar only at the moment of submitting.
        scaleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // The cast drops the fraction, so a rating of 3.5 becomes 3 and 0.9 becomes 0; the number
        // is then sent as the string "3".
        int rating = (int) scaleRatingBar.getRating();

        CommitPinLunDto comment = null;
        // Requires a non-null "type" extra, since equals is called on it; both branches pass null,
        // the input text, the id and the rating string.
        if (type.equals("shopOrder")) {

            comment = new CommitPinLunDto(null, et.getText().toString(), id, rating + "");
        } else {
            comment = new CommitPinLunDto(null, et.getText().toString(), id, rating + "");
        }
        OkHttpUtils.postString()
                .addHeader("authorization", getToken())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(comment))
                .url("https://api.example/api/v1/shop/addordercomment")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseData model = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                        // Any other code leaves the screen open and shows no message.
                        if (model.getCode() == 0) {
                            Toast.makeText(PostCommentAct.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });

    }
}
