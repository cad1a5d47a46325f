// Replacement for XPopup's BasePopupView (com.lxj:xpopup, not served here), written from the app's calls:
// show() lays a dim full-screen layer over the Activity's content view and puts the popup's layout on it;
// a tap on the dim part or dismiss() takes it away.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public boolean autoOpenSoftInput;
    private View content;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Layout of a popup that extends this class directly. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** Layout of a Center/Bottom popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    int contentGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (showing) return this;
        Context c = getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        ViewGroup root = ((Activity) c).findViewById(android.R.id.content);
        showing = true;
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initPopupContent();
        if (!created) {
            created = true;
            onCreate();
        }
        if (!showing) return this; // dismissed from onCreate
        onShow();
        if (autoOpenSoftInput) {
            EditText edit = firstEditText(content);
            if (edit != null && edit.requestFocus()) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    /** Inflates the popup's layout the first time; called on every show, before onCreate. */
    protected void initPopupContent() {
        if (content != null) return;
        int id = getPopupLayoutId() != 0 ? getPopupLayoutId() : getImplLayoutId();
        content = LayoutInflater.from(getContext()).inflate(id, this, false);
        ((LayoutParams) content.getLayoutParams()).gravity = contentGravity();
        content.setClickable(true); // taps on the popup itself do not reach the dim layer
        addView(content);
    }

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    /** Called on every show. */
    protected void onShow() {
    }

    protected void onDismiss() {
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
