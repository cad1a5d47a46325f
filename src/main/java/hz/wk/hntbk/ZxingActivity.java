/*
 * Writes off a shop order by its number. When confirm is tapped, the code field's text is trimmed
 * and checked, then posted as JSON to the write-off endpoint with the authorization header from
 * BaseActivity.getToken. The reply is parsed as BaseData: its message is shown as a toast, and the
 * field is cleared only when the code is 0. BaseActivity runs initView before initListener, so
 * both views are found before the click handler can read them.
 */
package hz.wk.hntbk;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.a.BaseActivity;
import hz.wk.hntbk.data.BaseData;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 扫码核销: a verifier writes off a shop order by the number its barcode carries
 * (ShopOrderDesFrg encodes the order number). The camera is a stand-in here: the scanned text
 * arrives in the code field, and the confirm button sends it to shop/writeofforder.
 */
public class ZxingActivity extends BaseActivity {
    private EditText code;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.a_zxing;
    }

    @Override
    public void initView() {
        code = findViewById(R.id.a_zxing_code);
        btn = findViewById(R.id.a_zxing_btn);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
    }

    @Override
    public void initListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty, so "  " becomes "" and
                // shows the prompt with no request.
                String orderno = code.getText().toString().trim();
                if (TextUtils.isEmpty(orderno)) {
                    Toast.makeText(ZxingActivity.this, "请扫描核销码", Toast.LENGTH_SHORT).show();
                    return;
                }
                writeOffOrder(orderno);
            }
        });
    }

    /**
     * 核销订单
     */
    private void writeOffOrder(String orderno) {
        // The body has the single key orderno, so "A123" is sent as {"orderno":"A123"}.
        JSONObject body = new JSONObject();
        body.put("orderno", orderno);
        // The header value is "Bearer " followed by whatever Hawk holds under "token".
        OkHttpUtils.postString()
                .url("https://shop-api.example/api/v1/shop/writeofforder")
                .addHeader("authorization", getToken())
                .content(body.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                            // The message is toasted whatever the code, so a refusal also shows
                            // the server's own text.
                            Toast.makeText(ZxingActivity.this, baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            // A written-off code is cleared, ready for the next scan.
                            if (baseData.getCode() == 0) {
                                code.setText("");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
