/*
 * Builds each banner page by inflating banner_item and loading the item's URL into its image with
 * Glide, which fades the image in over 200 ms. A new view is inflated on every call, and the img
 * field holds only the image of the page created last.
 */
package hz.wk.hntbk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.CustomData;

public class BannerViewHolder implements com.ms.banner.holder.BannerViewHolder<CustomData> {
    private ImageView img;
    private TextView mTitle;
    private TextView mPosition;

    @Override
    public View createView(Context context, int position, CustomData data) {
        // 返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        img = view.findViewById(R.id.asdasd);
        Glide.with(context).load(data.getUrl()).transition(DrawableTransitionOptions.withCrossFade(200)).into(img);
        return view;
    }

}
