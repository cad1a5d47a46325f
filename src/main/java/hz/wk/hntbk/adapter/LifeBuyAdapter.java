/*
 * Lists each ActivitylistBean as a row with the activity name and a check box that shows the
 * bean's selected flag.
 */
package hz.wk.hntbk.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.ActivitylistBean;

import java.util.List;

/**
 * 购买列表
 */
public class LifeBuyAdapter extends BaseQuickAdapter<ActivitylistBean,BaseViewHolder> {
    public LifeBuyAdapter(int layoutResId, List<ActivitylistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitylistBean item) {

        helper.setText(R.id.item_life_buy_title,item.getActivityname());
        CheckBox box = helper.getView(R.id.item_life_buy_box);
        // The box copies getSelecttag in both cases, so a recycled row never keeps the last row's
        // check. It is then disabled, so tapping it in the row cannot change what it shows.
        if (item.getSelecttag())
        box.setChecked(true);
        else
            box.setChecked(false);
        box.setEnabled(false);
    }
    private IGetCheck iGetCheck;

    /**
     * 把外部调用传过来的接口实例传递进来
     */
    public void setCheckListener(IGetCheck iGetCheck){
        this.iGetCheck = iGetCheck;
    }

    public interface IGetCheck{
        void check(String id, Boolean check);

    }
}
