/*
 * Hosts a bottom tab bar for a shop section. Home, category and cart fragments share the container
 * f_wh_fl, and a fourth tab opens an order activity instead. Each tab creates its fragment the
 * first time it is needed; selectItem restyles icons and labels, and showFragment hides the
 * current child and adds or shows the target, so a hidden child keeps its state. Arguments choose
 * the first child, and the LiveEventBus events "jumpCart" and "jumpWHMain" let other code switch
 * to the cart or the home tab.
 */
package hz.wk.hntbk.f;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.MyOrderAct;
import hz.wk.hntbk.f.wh_shop.ShoppingCartFrg;
import hz.wk.hntbk.f.wh_shop.WHCateFrg;
import hz.wk.hntbk.f.wh_shop.WhHomeFrg;

import java.util.ArrayList;
import java.util.List;

public class WhShopFrg extends Baf {
    private RelativeLayout rl_home;
    private RelativeLayout rl_cate;
    private RelativeLayout rl_gouwuche;
    private RelativeLayout rl_user;

    private ImageView iv_home;
    private ImageView iv_cate;
    private ImageView iv_gouwuche;
    private ImageView iv_user;

    private TextView tv_home;
    private TextView tv_cate;
    private TextView tv_gouwuche;
    private TextView tv_user;

    private WhHomeFrg whHomeFrg;
    private WHCateFrg whCateFrg;
    private ShoppingCartFrg shoppingCartFrg;
    /**
     * Parallel lists indexed by tab position: 0 home, 1 category, 2 cart, 3 user; selectItem
     * relies on the order initData adds them in.
     */
    private List<ImageView> imageViewList;
    private List<TextView> textViewList;
    /**
     * The child last passed to showFragment; while it is null, showFragment adds the first child
     * without hiding anything.
     */
    private Fragment currentFragment;

    public WhShopFrg() {
        // The lists are created here so initData can fill them.
        imageViewList = new ArrayList<>();
        textViewList = new ArrayList<>();
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_wh_shop;
    }

    @Override
    public void initView() {
        rl_home = view.findViewById(R.id.f_wh_home);
        rl_cate = view.findViewById(R.id.f_wh_fenlei);
        rl_gouwuche = view.findViewById(R.id.f_wh_gouwuche);
        rl_user = view.findViewById(R.id.f_wh_user);
        iv_home = view.findViewById(R.id.f_wh_iv_home);
        iv_cate = view.findViewById(R.id.f_wh_iv_fenlei);
        iv_gouwuche = view.findViewById(R.id.f_wh_iv_gouwuche);
        iv_user = view.findViewById(R.id.f_wh_iv_user);
        tv_home = view.findViewById(R.id.f_wh_tv_home);
        tv_cate = view.findViewById(R.id.f_wh_tv_fenlei);
        tv_gouwuche = view.findViewById(R.id.f_wh_tv_gouwuche);
        tv_user = view.findViewById(R.id.f_wh_tv_user);
    }

    @Override
    public void initData() {
        // initView must already have run, or these lists would hold nulls and selectItem would
        // throw on them.
        imageViewList.add(iv_home);
        imageViewList.add(iv_cate);
        imageViewList.add(iv_gouwuche);
        imageViewList.add(iv_user);
        textViewList.add(tv_home);
        textViewList.add(tv_cate);
        textViewList.add(tv_gouwuche);
        textViewList.add(tv_user);
        Bundle arguments = getArguments();
        // Without arguments, home is shown but selectItem is not called, so the tab styling stays
        // as the layout defines it. With type "cart", tab 2 is selected and a new cart is shown;
        // any other type shows no child and leaves currentFragment null.
        if (null == arguments) {
            whHomeFrg = new WhHomeFrg();
            showFragment(whHomeFrg);
        } else {
            if ("cart".equals(arguments.getString("type"))) {
                selectItem(2);
                shoppingCartFrg = new ShoppingCartFrg();
                showFragment(shoppingCartFrg);
            }
        }
    }

    @Override
    public void initListener() {
        rl_home.setOnClickListener(this);
        rl_cate.setOnClickListener(this);
        rl_gouwuche.setOnClickListener(this);
        rl_user.setOnClickListener(this);
        // observe(this, ...) ties both observers to this fragment's lifecycle; the Integer payload
        // is ignored, and the existing child is reused or created first.
        LiveEventBus.get().with("jumpCart", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (shoppingCartFrg==null){
                    shoppingCartFrg=new ShoppingCartFrg();
                }
                selectItem(2);
                showFragment(shoppingCartFrg);
            }
        });
        LiveEventBus.get().with("jumpWHMain", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (whHomeFrg==null){
                    whHomeFrg=new WhHomeFrg();
                }
                selectItem(0);
                showFragment(whHomeFrg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rl_home) {
            // A child is built only once and kept in its field, so later clicks find it already
            // added and just show it.
            if (whHomeFrg == null) {
                whHomeFrg = new WhHomeFrg();
            }
            selectItem(0);
            showFragment(whHomeFrg);
        } else if (v == rl_cate) {
            if (whCateFrg == null) {
                whCateFrg = new WHCateFrg();
            }
            selectItem(1);
            showFragment(whCateFrg);
        } else if (v == rl_gouwuche) {
            if (shoppingCartFrg == null) {
                shoppingCartFrg = new ShoppingCartFrg();
            }
            selectItem(2);
            showFragment(shoppingCartFrg);
        } else if (v == rl_user) {
            // The user tab opens MyOrderAct and changes neither the selection nor the current
            // child.
            jump(MyOrderAct.class, null);
        }
    }

    private void selectItem(int position) {
        // All labels are reset to grey regular text. Only indices 0 to 2 have icon branches, so
        // the user icon is never changed.
        for (int i = 0; i < imageViewList.size() && i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(Color.parseColor("#999999"));
            textViewList.get(i).setTextAppearance(getContext(), R.style.tc_text_regular);
            if (i == 0) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.city_icon_home);
            } else if (i == 1) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.city_icon_fenlei);
            } else if (i == 2) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.city_icon_shop);
            }
        }

        // position must be below the list size (0 to 3), or get throws IndexOutOfBoundsException;
        // position 3 would only restyle the label.
        if (position == 0) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.city_icon_home01);
        } else if (position == 1) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.city_icon_fenlei01);
        } else if (position == 2) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.city_icon_shop01);
        }
        // The appearance is applied before the colour, so mainRed stays the final colour even if
        // the style sets one.
        textViewList.get(position).setTextAppearance(getContext(), R.style.tc_text_medium);
        textViewList.get(position).setTextColor(getResources().getColor(R.color.mainRed));
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment == null) {
                // The child's class name is its tag, so each child class has one tag in the
                // container.
                ft.add(R.id.f_wh_fl, fragment, fragment.getClass().getName());
            } else {
                ft.hide(currentFragment).add(R.id.f_wh_fl, fragment, fragment.getClass().getName()); // 隐藏当前的fragment，add下一个
            }
        } else {
            // When fragment is already currentFragment, the hide and the show in one transaction
            // leave it visible.
            ft.hide(currentFragment).show(fragment); // 隐藏当前的fragment，显示下一个
        }
        // currentFragment is set before the commit, even though the transaction runs later.
        currentFragment = fragment;
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commitAllowingStateLoss does not throw when called after state is saved, for example
        // from an event bus delivery, but the change may then be lost when the fragment state is
        // restored.
        ft.commitAllowingStateLoss();
    }
}
