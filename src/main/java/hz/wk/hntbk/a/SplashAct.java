/*
 * Runs the launch screen: unless a MainActivity is already on the app's activity stack, it either
 * shows a first-run agreement dialog or waits 2.5 seconds, then opens MainActivity with an
 * "isaudit" extra and finishes. Alongside this it asks the server whether the running app version
 * is under audit. A successful reply overwrites the isaudit field and the Hawk "isaudit" key,
 * which initData first resets to "0". The extra carries whatever isaudit holds at the moment of
 * navigation, so a reply that arrives after the dialog tap or the delayed message leaves
 * MainActivity with "0".
 */
package hz.wk.hntbk.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.IsauditData;
import hz.wk.hntbk.manager.ActivityManager;
import hz.wk.hntbk.widget.dialog.WarningDialog;

import okhttp3.Call;

public class SplashAct extends BaseActivity {

    /**
     * The delayed message sent from initData lands here. It navigates exactly as the dialog's
     * agree path does and records "first" as "1", so later launches skip the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(SplashAct.this, MainActivity.class);
            intent.putExtra("isaudit", isaudit);
            startActivity(intent);
            Hawk.put("first", "1");
            finish();
        }
    };

    @Override
    public void initView() {

    }

    /**
     * Defaults to "0" and is replaced only by a server reply with code 0.
     */
    private String isaudit="0";
    @Override
    public void initData() {
        // If a MainActivity already exists, this splash closes at once and nothing else in
        // initData runs, including the isaudit reset and the dialog.
        for(int i=0;i<ActivityManager.getInstance().getActivityStack().size();i++){
            if(ActivityManager.getInstance().getActivityStack().get(i) instanceof MainActivity){
                finish();
                return;
            }
        }

        Hawk.put("isaudit","0");
        // Hawk "first" is written only after navigation, so declining the dialog leaves it unset
        // and the dialog appears again on the next launch.
        if(!"1".equals(Hawk.get("first"))){
            WarningDialog warningDialog = new WarningDialog(this);
            warningDialog.setListener(new WarningDialog.AgreementListener() {
                @Override
                public void disagree() {
                    finish();
                }

                @Override
                public void agree() {
                    Intent intent = new Intent(SplashAct.this, MainActivity.class);
                    intent.putExtra("isaudit", isaudit);
                    startActivity(intent);
                    Hawk.put("first", "1");
                    finish();
                }
            });

            new XPopup.Builder(this)
                    .autoOpenSoftInput(true)
                    .asCustom(warningDialog)
                    .show();
        }else{
            // After the 2500 ms delay, the handler opens MainActivity.
            handler.sendEmptyMessageDelayed(0, 2500);
        }
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_splash;
    }

    @Override
    public void initListener() {
        homeGetandroidisauditversion();
    }

    /**
     * Sends a GET with the stored token as a bearer header and the current version name. Errors
     * are ignored, and any exception while mapping the reply is swallowed, so isaudit keeps its
     * earlier value.
     */
    private void  homeGetandroidisauditversion(){
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://app.example/api/v1/home/getandroidisauditversion")
                .addParams("version", getAppVersionName(this))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            IsauditData data = JSON.toJavaObject(jsonObject, IsauditData.class);
                            if (data.getCode()==0) {
                                isaudit=data.getData().getIsaudit();
                                Hawk.put("isaudit",isaudit);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Returns the versionName from the package manager, or "" when the lookup throws. A null
     * versionName becomes the text "null" through the string concatenation.
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
        }

        return "" + appVersionName;
    }
}
