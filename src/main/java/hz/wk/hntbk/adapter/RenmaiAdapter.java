/*
 * Lists account entries by nickname, phone number and creation time, each shown as the raw string
 * from the bean.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.TjaccountsBean;

import java.util.List;

public class RenmaiAdapter extends BaseQuickAdapter<TjaccountsBean, BaseViewHolder> {

    public RenmaiAdapter(int layoutResId, List<TjaccountsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TjaccountsBean item) {
        holder.setText(R.id.item_renmai_name, item.getNickname());
        holder.setText(R.id.item_renmai_tel, item.getPhonenum());
        holder.setText(R.id.item_renmai_date, item.getCreatetime());
        // The avatar is always the same bundled mipmap cropped to a circle; no image field of the
        // item is read.
        Glide.with(getContext())
                .load(R.mipmap.icon_avarat)
                .transform(new CircleCrop())
                .into(((ImageView) holder.getView(R.id.item_renmai_img)));
    }
}
