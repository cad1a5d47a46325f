package hz.wk.hntbk.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.KouLData;
import hz.wk.hntbk.manager.ActivityManager;
import hz.wk.hntbk.manager.ActivityManagerLifecycleCallbackImpl;
import hz.wk.hntbk.utils.ClipBoardUtil;
import hz.wk.hntbk.widget.dialog.GoodsSearchDialog;

import okhttp3.Call;

/**
 * Base page. Subclasses supply the layout and three hooks, which run in the order initView,
 * initData, initListener, once per fresh creation.
 */
public abstract class BaseActivity extends AppCompatActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the hooks, because they look up its views.
    setContentView(getContentViewID());
    // Only the main page registers the lifecycle callback, so it is registered once rather than by
    // every page.
    if (this instanceof MainActivity) {
      activityManagerLifecycleCallback = new ActivityManagerLifecycleCallbackImpl();
      ActivityManager.getInstance().register(getApplication(), activityManagerLifecycleCallback);
    }
    // Added before the restore check so that finishAllActivity below also closes this page.
    ActivityManager.getInstance().addActivity(this);
    // 被系统回收后重建时,关闭所有页面并重新打开主页
    if (savedInstanceState != null) {
      ActivityManager.getInstance().finishAllActivity();
      startActivity(new Intent(this, MainActivity.class));
      // The init hooks are skipped here, since this page is being closed anyway.
      return;
    }
    initView();
    initData();
    initListener();
    // The back arrow is optional; layouts without ic_back get no handler.
    ImageView ic_back = findViewById(R.id.ic_back);
    if (null != ic_back) {
      ic_back.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }
  }

  //得到token
  public String getToken(){
    return "Bearer " + Hawk.get("token");
  }


  //    添加fragment,在回退栈中
  protected void add(int resViewId, Fragment fragment, String tag) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(resViewId, fragment);
    // A null or empty tag keeps the transaction off the back stack. Allowing state loss lets the
    // commit run after state is saved, but the change may then be lost on restore.
    if (!TextUtils.isEmpty(tag)) {
      transaction.addToBackStack(tag);
    }
    transaction.commitAllowingStateLoss();
  }

  //    更换fragment
  protected void replace(int resViewId, Fragment fragment, String tag) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(resViewId, fragment);
    if (!TextUtils.isEmpty(tag)) {
      transaction.addToBackStack(tag);
    }
    transaction.commitAllowingStateLoss();
  }

  //    更换fragment
  protected void replace(int resViewId, Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.replace(resViewId, fragment);
    transaction.commitAllowingStateLoss();
  }

  //生命周期
  public abstract int getContentViewID();

  public abstract void initView();

  public abstract void initData();

  public abstract void initListener();

  private ActivityManagerLifecycleCallbackImpl activityManagerLifecycleCallback;

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onResume() {
    super.onResume();
    // Posting to the decor view defers the clipboard read until after resume finishes. By then the
    // window can hold focus, which newer Android versions require before they return clipboard
    // text.
    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        taobaoCreatetkl(ClipBoardUtil.paste(BaseActivity.this));
      }
    });
  }

  private void taobaoCreatetkl(String tpw) {
    // These pages are exempt from clipboard link detection, and an empty clipboard sends no
    // request.
    if (this instanceof SplashAct) {
      return;
    }
    if (this instanceof LoginActivity) {
      return;
    }
    if (this instanceof SearchAct) {
      return;
    }
    if (TextUtils.isEmpty(tpw)) {
      return;
    }
    OkHttpUtils
        .get()
        .url("https://app.example/api/v1/taobao/getjxtklinfo")
        .addParams("content", tpw)
        .build()
        .execute(new StringCallback() {

          @Override public void onError(Call call, Exception e, int id) {
          }

          @Override public void onResponse(String response, int id) {
            // Any parse error or missing data field ends here silently, with no dialog.
            try {
              JSONObject jsonObject = JSON.parseObject(response);
              // The reply can arrive after the page has closed, and showing a dialog then would
              // fail.
              if (isFinishingOrDestroyed(BaseActivity.this)) {
                return;
              }
              BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
              if (baseData.getCode() == 0) {
                KouLData kouLData = JSON.toJavaObject(jsonObject, KouLData.class);
                // The dialog shows if the server found a keyword or its findgood flag is not "0".
                // The clipboard is cleared first so the same text does not reopen the dialog on
                // the next resume.
                if (!TextUtils.isEmpty(kouLData.getData().getKeyword())
                    || !"0".equals(kouLData.getData().getFindgood())) {
                  ClipBoardUtil.clear(BaseActivity.this);

                  GoodsSearchDialog goodsSearchDialog = new GoodsSearchDialog(BaseActivity.this, kouLData.getData(), tpw);
                   new XPopup.Builder(BaseActivity.this).autoOpenSoftInput(true).asCustom(goodsSearchDialog).show();
                }
              }
            } catch (Exception ignored) {
            }
          }


        });
  }
  /**
   * 检测activity是否为空、正在关闭或已销毁
   */
  public static boolean isFinishingOrDestroyed(Activity mActivity) {
    // A null activity counts as destroyed. isDestroyed exists only from API 17, so older versions
    // rely on isFinishing alone.
    if (mActivity == null || mActivity.isFinishing() ||
      (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed()) ) {

      return true;
    } else {
      return false;
    }
  }
}
