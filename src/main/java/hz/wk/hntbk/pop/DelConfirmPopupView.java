/*
 * Centered two-button confirm dialog built on the pop_confirm_view layout. The constructors only
 * store strings. initPopupContent looks up the four TextViews and fills them, so the tv_ fields
 * are null until the popup builds its content. Either button first calls the optional
 * ClickListener and then dismisses the dialog.
 */
package hz.wk.hntbk.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;

/**
 * Description: 两个按钮的确认框
 */
public class DelConfirmPopupView extends CenterPopupView implements android.view.View.OnClickListener {
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;
    private ClickListener listener;
    String title, content, cancel, confirm;
    public DelConfirmPopupView(Context context,String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }
    /**
     * Use this constructor to replace the layout's button texts; the three-argument one leaves
     * cancel and confirm null.
     */
    public DelConfirmPopupView(Context context,String title, String content,String cancel,String confirm) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
    }
      @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        // A null or empty title hides the title view entirely instead of showing a blank row.
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(GONE);
        }else tv_title.setText(title);

        tv_content.setText(content);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Null or empty labels keep whatever text the layout gives the buttons.
        if(!TextUtils.isEmpty(cancel)) tv_cancel.setText(cancel);
        if(!TextUtils.isEmpty(confirm)) tv_confirm.setText(confirm);
    }

    @Override
    public void onClick(android.view.View v) {
        // Clicks are told apart by view identity. With no listener set, both buttons simply close
        // the dialog.
        if(v == tv_cancel){
            if(listener!=null) listener.onCancel();
            dismiss();
        }else if(v == tv_confirm){
            if(listener!=null) listener.onConfirm();
            dismiss();
        }
    }

    public void setClickListener(ClickListener listener){
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_view;
    }

    public interface ClickListener{
        void onCancel();
        void onConfirm();
    }

}
