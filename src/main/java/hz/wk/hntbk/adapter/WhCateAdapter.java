/*
 * Shows category rows whose look depends on the item's isShowLine flag. A value of "1" shows the
 * indicator line on a white background, and any other value hides the line on a light grey
 * background.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodCatListBean;

import java.util.List;

public class WhCateAdapter  extends BaseQuickAdapter<GoodCatListBean, BaseViewHolder> {

    public WhCateAdapter(int layoutResId, @Nullable List<GoodCatListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCatListBean item) {
        helper.setText(R.id.item_wh_cate_name,item.getName());

        // Both branches set the line and the background, so a recycled view never keeps the look
        // of the row it showed before.
        if(item.getIsShowLine().equals("1")){
            helper.getView(R.id.item_wh_cate_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_wh_cate_layout).setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            helper.getView(R.id.item_wh_cate_line).setVisibility(View.GONE);
            helper.getView(R.id.item_wh_cate_layout).setBackgroundColor(Color.parseColor("#F3F4F5"));

        }
    }
}
