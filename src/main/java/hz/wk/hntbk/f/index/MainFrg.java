/*
 * Hosts the main screen's bottom tab bar and swaps the child page shown above it. A tab click or a
 * LiveEventBus "jumpMain" or "jumpLife" event calls showFragment, which puts a child fragment into
 * container f_main_fl. It also calls selectItem, which recolours the matching icon and label.
 * Child fragments are created once, on first use, and are then hidden and shown rather than
 * replaced. currentFragment records which one is visible. Every tab except home does nothing
 * unless isLogin() returns true. The shop tab opens WHShopAct instead of a child fragment.
 */
package hz.wk.hntbk.f.index;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.f.index.home.HomeFrg;
import hz.wk.hntbk.f.index.user.UserCenterFrg;

import java.util.ArrayList;
import java.util.List;

/*
 * 主页
 */
public class MainFrg extends Baf {
    public MainFrg() {
    }

    /**
     * Indexed by tab position through the two lists below: 0 home, 1 topLife, 2 life, 4 account.
     * Position 3 is never selected by the shown code.
     */
    private ImageView iv_home, iv_cate, iv_message, iv_cart, iv_account;
    private TextView tv_home, tv_cate, tv_message, tv_cart, tv_account;
    private RelativeLayout rl_home, rl_topLife, rl_life, rl_shop, rl_account;
    /**
     * Filled in initData in a fixed order, so a list index is the position passed to selectItem.
     * initData must therefore run after initView has found the views.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();

    /**
     * Created in initView. The other three fragments stay null until their tab or event first
     * needs them, and are then kept for reuse.
     */
    private HomeFrg homeFrg;
    private TopLifeFrg topLifeFrg;
    private LifeFrg lifeFrg;
    private UserCenterFrg userCenterFrg;

    /**
     * 当前正在显示的Fragment
     */
    private Fragment currentFragment;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // No Animation is supplied for this fragment's enter or exit, whatever nextAnim asks for.
        return null;
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_main;
    }

    @Override
    public void initView() {
        rl_home = view.findViewById(R.id.f_main_home);
        rl_topLife = view.findViewById(R.id.f_main_top_life);
        rl_life = view.findViewById(R.id.f_main_life);
        rl_shop = view.findViewById(R.id.f_main_shop);
        rl_account = view.findViewById(R.id.f_main_account);

        iv_home = view.findViewById(R.id.f_main_iv_home);
        iv_cate = view.findViewById(R.id.f_main_iv_cate);
        iv_cart = view.findViewById(R.id.f_main_iv_cart);
        iv_account = view.findViewById(R.id.f_main_iv_account);
        iv_message = view.findViewById(R.id.f_main_iv_message);

        tv_home = view.findViewById(R.id.f_main_tv_home);
        tv_cate = view.findViewById(R.id.f_main_tv_cate);
        tv_message = view.findViewById(R.id.f_main_tv_message);
        tv_cart = view.findViewById(R.id.f_main_tv_cart);
        tv_account = view.findViewById(R.id.f_main_tv_account);

        homeFrg = new HomeFrg();
        // currentFragment is still null here, so showFragment adds homeFrg without hiding
        // anything.
        showFragment(homeFrg);
    }

    @Override
    public void initData() {
        // getArguments() must not be null here. Only the exact string "1" hides the topLife tab; a
        // missing key or any other value leaves it visible.
        String isaudit = getArguments().getString("isaudit");
        if ("1".equals(isaudit)) {
            rl_topLife.setVisibility(View.GONE);
        }

        imageViewList.add(iv_home);
        imageViewList.add(iv_cate);
        imageViewList.add(iv_message);
        imageViewList.add(iv_cart);
        imageViewList.add(iv_account);

        textViewList.add(tv_home);
        textViewList.add(tv_cate);
        textViewList.add(tv_message);
        textViewList.add(tv_cart);
        textViewList.add(tv_account);

        // The Integer payload is ignored. The event does the same as tapping the life tab,
        // including the login check. Because it is observed with this fragment as lifecycle owner,
        // delivery follows this fragment's lifecycle.
        LiveEventBus.get()
                .with("jumpLife", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (isLogin()) {
                            if (lifeFrg == null) {
                                lifeFrg = new LifeFrg();
                            }
                            showFragment(lifeFrg);
                            selectItem(2);
                        }
                    }
                });
        // Unlike jumpLife, this switches to home without any login check, matching the home tab
        // click.
        LiveEventBus.get()
                .with("jumpMain", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        selectItem(0);
                        showFragment(homeFrg);
                    }
                });
    }

    @Override
    public void initListener() {
        rl_home.setOnClickListener(this);
        rl_topLife.setOnClickListener(this);
        rl_life.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        rl_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Baf's own click handling runs first, then the tab dispatch below.
        super.onClick(v);
        if (v == rl_home) {
            selectItem(0);
            showFragment(homeFrg);
        } else if (v == rl_topLife) {      //社交
            if (isLogin()) {
                if (topLifeFrg == null) {
                    topLifeFrg = new TopLifeFrg();
                }
                showFragment(topLifeFrg);
                selectItem(1);
            }
        } else if (v == rl_life) {         //生活
            if (isLogin()) {
                if (lifeFrg == null) {
                    lifeFrg = new LifeFrg();
                }
                showFragment(lifeFrg);
                selectItem(2);
            }
        } else if (v == rl_shop) {         //商城
            if (isLogin()) {
                jump(WHShopAct.class, null);
            }
        } else if (v == rl_account) {      //个人中心
            if (isLogin()) {
                if (userCenterFrg == null) {
                    userCenterFrg = new UserCenterFrg();
                }
                showFragment(userCenterFrg);
                selectItem(4);
            }
        }
    }

    /**
     * Valid range is 0..4. Every tab is first reset to grey, regular text and its normal icon,
     * then only position is highlighted. Any other value throws on the list lookup below.
     */
    private void selectItem(int position) {
        for (int i = 0; i < imageViewList.size() && i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(Color.parseColor("#999999"));

            textViewList.get(i).setTextAppearance(getContext(), R.style.tc_text_regular);
            if (i == 0) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.home_icon_homepage);
            } else if (i == 1) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.home_icon_life);
            } else if (i == 2) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.home_icon_loction);
            } else if (i == 3) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.home_icon_city);
            } else if (i == 4) {
                imageViewList.get(i).setBackgroundResource(R.mipmap.home_icon_person);
            }
        }

        if (position == 0) {
            // For position 3 the highlight icon is the same one set in the loop, so only the label
            // style and colour change.
            imageViewList.get(position).setBackgroundResource(R.mipmap.home_icon_homepage01);
        } else if (position == 1) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.home_icon_life01);
        } else if (position == 2) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.home_icon_loction01);
        } else if (position == 3) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.home_icon_city);
        } else if (position == 4) {
            imageViewList.get(position).setBackgroundResource(R.mipmap.home_icon_person01);
        }
        // The highlighted label gets the medium style, then mainRed. The colour is set after the
        // appearance, so the appearance cannot override it.
        textViewList.get(position).setTextAppearance(getContext(), R.style.tc_text_medium);
        textViewList.get(position).setTextColor(getResources().getColor(R.color.mainRed));
    }


    /**
     * 显示Fragment
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Example: first homeFrg is added, with nothing to hide. Then life: it is not added yet,
        // so home is hidden and life is added. Back to home: it is already added, so life is
        // hidden and home is shown.
        if (!fragment.isAdded()) {//若当前Fragment没有被添加
            if (currentFragment == null) {//若当前没有显示Fragment
                // The class name is used as the tag, so each child type can be found by tag in
                // this fragment manager.
                transaction.add(R.id.f_main_fl, fragment, fragment.getClass().getName());
            } else {
                transaction.hide(currentFragment).add(R.id.f_main_fl, fragment, fragment.getClass().getName());
            }
        } else {
            // This branch relies on currentFragment being set: a fragment can only be added here
            // after some earlier call has set it.
            transaction.hide(currentFragment).show(fragment);
        }
        // This is set before the commit runs, so it already names the fragment that the pending
        // transaction will show.
        currentFragment = fragment;
        // TRANSIT_NONE adds no transition animation to the swap.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        //状态保存之后提交也不抛出IllegalStateException，忽略状态丢失
        transaction.commitAllowingStateLoss();
    }
}
