/*
 * Hosts MainFrg with the "isaudit" extra forwarded to it, hands the stored token to Latte, and
 * turns the back key into a press-twice-to-exit gesture.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.example.tc.a.Latte;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.index.MainFrg;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    @Override
    public void initView() {
        MainFrg mainFrg = new MainFrg();
        Bundle bundle = new Bundle();
        bundle.putString("isaudit", getIntent().getStringExtra("isaudit"));
        mainFrg.setArguments(bundle);
        replace(R.id.a_main_fl, mainFrg, null);

    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
        // Reads the token saved under the "token" key in Hawk and gives it to Latte; when nothing
        // is stored, Hawk returns null.
        Latte.init(this).putToken(Hawk.get("token"));
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {

    }

    /**
     * Both fields are static, so every MainActivity instance shares the pending-exit flag and its
     * timer; the flag is cleared from the timer's background thread.
     */
    private static Boolean isExit = false;

    private static Timer tExit = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true; // 准备退出
                // Cancels any earlier timer so that only one reset is pending at a time.
                if (tExit != null) {
                    tExit.cancel();
                }
                tExit = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false; // 取消退出
                    }
                };
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                tExit.schedule(task, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
            } else {
                // A second press inside the two-second window finishes this activity and then ends
                // the whole process.
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        }
        return super.onKeyUp(keyCode, event); // 继续执行父类其他点击事件
    }
}
