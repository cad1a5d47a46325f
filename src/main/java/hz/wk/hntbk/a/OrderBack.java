/*
 * Lets the user type an order number and look it up on the server. initView finds the clear icon,
 * the input and the button. initListener then makes the icon empty the input and the button call
 * getOrder, so the views must already be found or the listeners would be set on null. getOrder
 * sends the number as a GET query parameter and shows the server's message in a toast.
 */
package hz.wk.hntbk.a;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;

import okhttp3.Call;

public class OrderBack extends BaseActivity {

    private ImageView clear;
    private TextInputEditText et;
    private TextView btn;

    @Override
    public int getContentViewID() {
        return R.layout.a_order_back;
    }

    @Override
    public void initView() {
        clear = (ImageView) findViewById(R.id.a_order_back_x);
        et = (TextInputEditText) findViewById(R.id.a_order_back_et);
        btn = (TextView) findViewById(R.id.a_order_back_btn);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initListener() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrder();
            }
        });

    }

    private void getOrder() {
        // Blank input stops here with a prompt, so no request is sent for an empty order number.
        if (TextUtils.isEmpty(et.getText().toString())) {
            Toast.makeText(this, "请输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }

        // The token stored in Hawk is sent as a Bearer authorization header, and the raw input
        // text is sent as the orderno query parameter.
        OkHttpUtils.get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.example/api/v1/onlineorder/findorder")
                .addParams("orderno", et.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply's message is shown whatever its code, so success and failure
                        // both show only the server's text.
                        BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                        Toast.makeText(OrderBack.this, baseData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
