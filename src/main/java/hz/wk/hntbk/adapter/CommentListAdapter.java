/*
 * Adapter for PinLunBean rows whose convert binds nothing, so each row shows only its layout's
 * default content.
 */
package hz.wk.hntbk.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.data.bean.PinLunBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<PinLunBean, BaseViewHolder> {
    public CommentListAdapter(int layoutResId, @Nullable List<PinLunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinLunBean item) {

    }
}
