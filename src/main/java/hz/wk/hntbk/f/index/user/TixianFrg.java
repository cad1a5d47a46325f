/*
 * Shows layout f_tixian and wires one view, jilu. A tap runs the base onClick, then calls add with
 * the a_tixian_fl container id and a new JiluFrg; initData does nothing.
 */
package hz.wk.hntbk.f.index.user;

import android.view.View;
import android.widget.TextView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.Baf;

/**
 *  提现入口
 */
public class TixianFrg extends Baf {

    private TextView jilu;

    @Override
    public void initView() {
        jilu=(TextView) view.findViewById(R.id.f_tixian_jilu);
    }

    @Override
    public void initListener() {
        jilu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==jilu){
            add(R.id.a_tixian_fl, new JiluFrg());
        }
    }

    @Override
    public int getContentViewID() {

        return R.layout.f_tixian;
    }

    @Override
    public void initData() {

    }
}
