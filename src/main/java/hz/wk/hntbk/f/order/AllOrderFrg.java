/*
 * Shows an order menu whose rows open other screens: the back-order and contact rows jump to
 * activities, and each of three order rows opens a ThirdOrderFrg with its own type argument. Views
 * are looked up in initView and initData, wired in initListener, and told apart by identity in
 * onClick.
 */
package hz.wk.hntbk.f.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.a.OrderBack;
import hz.wk.hntbk.f.Baf;

public class AllOrderFrg extends Baf {

    private LinearLayout orderBack,jdOrder,taobaoOrder,pddOrder;
    private ImageView kefu;

    @Override
    public void initView() {
        kefu= (ImageView) view.findViewById(R.id.ic_kefu);
        orderBack= (LinearLayout) view.findViewById(R.id.f_all_order_back);
    }

    @Override
    public void initData() {
        taobaoOrder= (LinearLayout) view.findViewById(R.id.f_all_order_taobao);
        pddOrder= (LinearLayout) view.findViewById(R.id.f_all_order_pdd);
        jdOrder= (LinearLayout) view.findViewById(R.id.f_all_order_jd);


    }

    @Override
    public void initListener() {
        // Every view used here is looked up in initView or initData, so both must have run first
        // or these calls fail on a null field.
        orderBack.setOnClickListener(this);
        kefu.setOnClickListener(this);
        taobaoOrder.setOnClickListener(this);
        pddOrder.setOnClickListener(this);
        jdOrder.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v==orderBack){
            jump(OrderBack.class,null);
        }else if (v==kefu){
            jump(ContactUsActivity.class,null);
        }else if (v==taobaoOrder){
            // Each tap builds a new ThirdOrderFrg and the row picks the type string: taobaoOrder
            // gives "1", pddOrder "2" and jdOrder "3". That value is the only difference among the
            // three branches.
            ThirdOrderFrg f=new ThirdOrderFrg();
            Bundle b=new Bundle();
            b.putString("type","1");
            f.setArguments(b);
            add(R.id.a_all_order_fl,f);
        }else if (v==pddOrder){
            ThirdOrderFrg f=new ThirdOrderFrg();
            Bundle b=new Bundle();
            b.putString("type","2");
            f.setArguments(b);
            add(R.id.a_all_order_fl,f);
        }else if (v==jdOrder){
            ThirdOrderFrg f=new ThirdOrderFrg();
            Bundle b=new Bundle();
            b.putString("type","3");
            f.setArguments(b);
            add(R.id.a_all_order_fl,f);
        }
    }




    @Override
    public int getContentViewID() {
        return R.layout.f_all_order;
    }
}
