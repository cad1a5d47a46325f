/*
 * Shows customer-service contacts loaded from the getkefulist endpoint and lets the user copy the
 * WeChat number, open a QQ chat or open the phone dialer. The click handlers set in initView read
 * whatever text the number views hold when tapped. initData fills those views from the reply,
 * matching type "1" to QQ, "2" to phone and "3" to WeChat, and hides each row whose type never
 * appeared.
 */
package hz.wk.hntbk.a;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.ContactUsData;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    /**
     * The number views double as the data source for the click handlers, so the handlers always
     * use what is currently displayed.
     */
    private TextView wxNumber,qqNumber,telNum;
    private LinearLayout wxLayout,qqLayout,telLayout;

    @Override
    public void initView() {
        wxNumber = findViewById(R.id.wx_number);
        qqNumber = findViewById(R.id.qq_number);
        telNum = findViewById(R.id.tel_number);
        wxLayout = findViewById(R.id.a_c_lay1);
        qqLayout = findViewById(R.id.a_c_lay2);
        telLayout = findViewById(R.id.a_c_lay3);
        findViewById(R.id.a_contact_open_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //剪切板
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed WeChat number; before the reply arrives this is whatever
                // text the layout holds.
                cm.setText(wxNumber.getText());
                Toast.makeText(ContactUsActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.a_contact_open_QQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a QQ chat URI from the shown number; if no app handles the scheme,
                    // startActivity throws and the catch shows the install hint.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNumber.getText().toString();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(ContactUsActivity.this,"请检查是否安装QQ",Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.a_conteact_us_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentPhone = new Intent();
                    // ACTION_DIAL only fills in the dialer and places no call, so it needs no call
                    // permission.
                    intentPhone.setAction(Intent.ACTION_DIAL);//打开拨号界面
                    intentPhone.setData(Uri.parse("tel:" + telNum.getText().toString()));
                    startActivity(intentPhone);
                }catch (Exception e){

                }

            }
        });

    }

    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).fitsSystemWindows(true).init();
        RestClient.builder()
                .url("https://shop.example/api/v1/home/getkefulist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Each flag records whether an entry of its type arrived; after the
                            // loop, a row is hidden only if its flag is still false, so an empty
                            // list hides all three.
                            boolean hasWx = false;
                            boolean hasQq = false;
                            boolean hasTel = false;
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            if(baseData.getCode() == 0){
                                ContactUsData contactUsBean = JSON.toJavaObject(jsonObject, ContactUsData.class);
                                for(int i = 0; i < contactUsBean.getData().size(); i++){
                                    String type = contactUsBean.getData().get(i).getType();
                                    // A later entry of the same type overwrites an earlier one,
                                    // and unknown types are ignored.
                                    if(type.equals("1")){
                                        hasQq = true;
                                        qqNumber.setText(contactUsBean.getData().get(i).getNumber());
                                    }else if(type.equals("2")){
                                        hasTel = true;
                                        telNum.setText(contactUsBean.getData().get(i).getNumber());
                                    }else if (type.equals("3")){
                                        hasWx = true;
                                        wxNumber.setText(contactUsBean.getData().get(i).getNumber());
                                    }
                                }
                                if(!hasWx){
                                    wxLayout.setVisibility(View.GONE);
                                }
                                if(!hasQq){
                                    qqLayout.setVisibility(View.GONE);
                                }
                                if(!hasTel){
                                    telLayout.setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("","");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("","");
                    }
                })
                .build()
                .post();
    }


    /**
     * Nothing to register here; all click handlers are set in initView.
     */
    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.a_contact_us;
    }
}
