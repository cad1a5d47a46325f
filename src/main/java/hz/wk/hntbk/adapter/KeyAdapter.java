/*
 * Shows each KeyWordBean's name as the text of the single item_keywords view in its row, using the
 * list and row layout given to the constructor.
 */
package hz.wk.hntbk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.KeyWordBean;

import java.util.List;

/**
 * 关键词adapter
 */
public class KeyAdapter extends BaseQuickAdapter<KeyWordBean, BaseViewHolder> {
    public KeyAdapter(int layoutResId, List<KeyWordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordBean item) {

        helper.setText(R.id.item_keywords,item.getName());
    }
}
