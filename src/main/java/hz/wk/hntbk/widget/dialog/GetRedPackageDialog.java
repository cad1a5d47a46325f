/*
 * A centered popup that, once created, posts to the open-red-packet endpoint with the stored token
 * as a bearer header and shows the money amount it returns. onCreate looks up the money view
 * before starting the request, because the response callback writes into it. Failed requests and
 * unreadable replies leave the text as the layout set it.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.OpenredpacketData;

import okhttp3.Call;

public class GetRedPackageDialog extends CenterPopupView {
    private TextView money;

    public GetRedPackageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        money = (TextView) findViewById(R.id.dialog_get_red_package_money);
        accountOpenredpacket();

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    //打开红包
    private void accountOpenredpacket() {
        OkHttpUtils.post()
                .url("https://api.example/api/v1/account/openredpacket")
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            OpenredpacketData data = JSON.toJavaObject(JSON.parseObject(response), OpenredpacketData.class);
                            // Only code 0 counts as success. Other codes, and any exception thrown
                            // while parsing or reading the data, are swallowed and leave the text
                            // unchanged.
                            if (data.getCode() == 0) {
                                money.setText(data.getData().getMoney());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_get_red_package;
    }
}
