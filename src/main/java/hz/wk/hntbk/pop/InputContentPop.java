/*
 * Bottom sheet with one text field and a submit button. The name passed in becomes the field's
 * hint. A non-empty entry is sent to IInputContent.setContent and the sheet closes. Setup happens
 * in onShow rather than onCreate, so the hint and click handler are set when the popup appears.
 */
package hz.wk.hntbk.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.mvp.i.IInputContent;

public class InputContentPop extends BottomPopupView {
    private String name;
    private IInputContent iInputName;
    /**
     * Leaves name and iInputName unset, so the hint shown is null.
     */
    public InputContentPop(Context context) {
        super(context);
    }

    public InputContentPop(Context context,  String name,IInputContent iInputName) {
        super(context);
        this.name = name;
        this.iInputName = iInputName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_input_content;
    }

    @Override
    protected void onShow() {
        super.onShow();
        EditText editText = findViewById(R.id.pop_input_name_comment);
        editText.setHint(name);
        findViewById(R.id.pop_input_name_sub).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the sheet open and calls nothing.
                if (!TextUtils.isEmpty(editText.getText().toString())){
                    iInputName.setContent(editText.getText().toString());
                    dismiss();
                }
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
}
