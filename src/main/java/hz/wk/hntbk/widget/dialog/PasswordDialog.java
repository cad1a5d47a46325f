/*
 * A centered payment popup that shows the price and reports the user's choice of payment to the
 * IPassword callback set by the caller. Balance payment is offered only when the stored isaudit
 * flag is "0": tapping its row reveals a split password field, and finishing input there passes
 * the password to buyBalance. The two other rows call buyZfb and buyWx. Each choice dismisses the
 * dialog only when a callback is set, so with none set the taps do nothing.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.R;

//购买界面
public class PasswordDialog extends CenterPopupView {
    private String price;
    public PasswordDialog(Context context,String price) {
        super(context);
        this.price = price;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //返回
        findViewById(R.id.pop_password_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        //判断是否隐藏 余额支付
        if ("0".equals( Hawk.get("isaudit"))){
            findViewById(R.id.dialog_password_balance_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This listener is the only code here that makes the password field visible.
                    findViewById(R.id.dialog_password_balance).setVisibility(View.VISIBLE);
                }
            });
        }else {
            findViewById(R.id.dialog_password_balance_layout).setVisibility(GONE);
        }

        //支付宝支付
        findViewById(R.id.dialog_password_zfb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iPassword!=null){
                    iPassword.buyZfb();
                    dismiss();
                }
            }
        });
        //微信支付
        ((TextView) findViewById(R.id.dialog_password_price)).setText("付款 "+price);
        findViewById(R.id.dialog_password_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iPassword!=null){
                    iPassword.buyWx();
                    dismiss();
                }
            }
        });



        SplitEditTextView pop_password_splitEdit = (SplitEditTextView) findViewById(R.id.pop_password_splitEdit);
        pop_password_splitEdit.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputChanged(String s) {

            }

            @Override
            public void onInputFinished(String s) {
                // The whole entered password is handed over once the field reports input finished;
                // it is not checked here.
                if (iPassword!=null){
                    iPassword.buyBalance(s);
                      dismiss();
                }
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    public interface IPassword{
        void buyBalance(String password);
        void buyZfb();
        void buyWx();
    }
    /**
     * Set by the caller; until then every payment action is ignored and the dialog stays open.
     */
    private IPassword iPassword;

    public void setiPassword(IPassword iPassword) {
        this.iPassword = iPassword;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_password;
    }


}
