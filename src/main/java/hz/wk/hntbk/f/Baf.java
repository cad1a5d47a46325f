package hz.wk.hntbk.f;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.utils.Skip;

/**
 * Base fragment. Subclasses supply the layout and three hooks, which run in the order initView,
 * initData, initListener once the layout is inflated, so onActivityCreated already finds them done.
 */
public abstract class Baf extends Fragment implements View.OnClickListener {
    /** The inflated layout; the hooks look their views up in it. */
    protected View view;
    /** Manager for child fragments shown inside this fragment's own layout. */
    protected FragmentManager mFragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A pager may destroy and recreate the view; the layout and its state are built only once.
        if (view == null) {
            view = inflater.inflate(getContentViewID(), container, false);
            mFragmentManager = getChildFragmentManager();
            initView();
            initData();
            initListener();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    //生命周期
    public abstract int getContentViewID();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onClick(View v) {
    }

    //得到token
    public String getToken() {
        return "Bearer " + Hawk.get("token");
    }

    /**
     * True when a token is stored. Otherwise the login screen opens and the caller stops.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(Hawk.get("token"))) {
            Skip.toLogin(getActivity());
            return false;
        }
        return true;
    }

    //    跳转页面
    public void jump(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //    添加fragment到activity的容器,在回退栈中,fragmentBack可返回
    public void add(int resViewId, Fragment fragment) {
        add(resViewId, fragment, fragment.getClass().getName());
    }

    public void add(int resViewId, Fragment fragment, String tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(resViewId, fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top added fragment. With nothing on the back stack this fragment fills the page,
     * so the page closes.
     */
    public void fragmentBack() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    public void hideInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
