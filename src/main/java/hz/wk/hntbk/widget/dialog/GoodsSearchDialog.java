/*
 * A centered popup built from a parsed share-code result that offers either a keyword search or
 * the matched goods page. When findgood is "0", it shows the keyword, and its button opens
 * SearchAct with the keyword and source. Otherwise its button opens GoodsAct with the item's id,
 * coupon and commission fields, but only when findgood is "1". In both cases it then fills in the
 * image, title, price, shop label and coupon area, and it dismisses itself if any of that throws.
 */
package hz.wk.hntbk.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lxj.xpopup.core.CenterPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.SearchAct;
import hz.wk.hntbk.data.bean.KouLBean;

//口令搜索Dialog
public class GoodsSearchDialog extends CenterPopupView {
    /**
     * Must be non-null, because onCreate reads it without a check.
     */
    private KouLBean data;
    private String content;
    public GoodsSearchDialog(Context context, KouLBean data, String content) {
        super(context);
        this.data = data;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // With no context, neither views nor activities can be used, so the dialog closes at once
        // and skips all setup.
        if (getContext() == null){
            dismiss();
            return;
        }


        //是否匹配到内容了
        if ("0".equals(data.getFindgood())) {//没有结果
            ((TextView) findViewById(R.id.dialog_goods_search_headtitle)).setText("是否搜索以下内容");
            // The goods detail layout is hidden, leaving the header, the keyword and the search
            // button.
            findViewById(R.id.dialog_goods_search_contentLayout).setVisibility(View.GONE);
            TextView btn = findViewById(R.id.dislog_goods_btn);
            btn.setText("立即搜索");
            ((TextView) findViewById(R.id.dialog_goods_search_title)).setText(data.getKeyword());
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras "content" and "source" carry the keyword and its platform code to
                    // SearchAct.
                    Intent  intent =   new Intent(getContext(),SearchAct.class);
                    intent. putExtra("content", data.getKeyword());
                    intent. putExtra("source", data.getSource());
                    getContext(). startActivity(intent);
                    dismiss();
                }
            });


        } else {
            // In the matched case the keyword title is hidden and the button keeps its layout
            // text.
            findViewById(R.id.dialog_goods_search_title).setVisibility(View.GONE);
            findViewById(R.id.dislog_goods_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // findgood is read again at click time. Only "1" opens the goods page; any
                    // other value leaves the click with no effect and the dialog open.
                    if ("0".equals(data.getFindgood())) {
                    } else if ("1".equals(data.getFindgood())) {
                        // The extra keys differ from the getters: commission goes out as
                        // "returnamount" and goodtag as "goodflag".
                        Intent intent = new Intent(getContext(), GoodsAct.class);
                        intent.putExtra("type", data.getSource());
                        intent.putExtra("goodid", data.getNum_iid());
                        intent.putExtra("couponstarttime", data.getCoupon_start_time());
                        intent.putExtra("couponendtime", data.getCoupon_end_time());
                        intent.putExtra("hascoupon", data.getHascoupon());
                        intent.putExtra("couponamount", data.getCoupon_amount());
                        intent.putExtra("returnamount", data.getCommission());
                        intent.putExtra("item_url", data.getItem_url());
                        intent.putExtra("goodflag", data.getGoodtag());
                        intent.putExtra("sign", data.getGoods_sign());
                        getContext().startActivity(intent);
                        dismiss();
                    }

                }
            });
        }
        //显示匹配到的数据
        try {
            // This block runs after either branch. Any exception here, such as a view missing from
            // the layout, closes the dialog.
            ImageView img = (ImageView) findViewById(R.id.dialog_goods_img);
            // The picture is never kept in the memory cache; only the decoded resource is cached
            // on disk.
            Glide.with(getContext())
                    .load(data.getPict_url())
                    .dontAnimate()
                    .skipMemoryCache(true)//不适用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(img);
            ((TextView) findViewById(R.id.dialog_goods_name)).setText(data.getTitle());
            ((TextView) findViewById(R.id.dialog_goods_price)).setText("￥" + data.getDisprice());
            String shopname = "";
            // Source codes "1", "2" and "3" pick a platform prefix. Any other source leaves the
            // prefix empty, so only the shop nick shows.
            if ("1".equals(data.getSource())) shopname = "淘宝|";
            else if ("2".equals(data.getSource())) shopname = "拼多多|";
            else if ("3".equals(data.getSource())) shopname = "京东|";
            ((TextView) findViewById(R.id.dialog_goods_shopname)).setText(shopname + data.getNick());
            findViewById(R.id.dialog_goods_dis).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The coupon area is only ever made visible here and never hidden, so unless hascoupon
            // is "1" it shows as the layout sets it.
            if ("1".equals(data.getHascoupon())) {//有优惠券
                findViewById(R.id.dialog_goods_couponlayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.dialog_goods_coupon_price)).setText(data.getCoupon_amount() + "元");
            }

        }catch (Exception e){
            dismiss();
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dislog_goods_seaarch;
    }


    public interface IPassword{
        void buyBalance(String password);
        void buyZfb();
        void buyWx();
    }
    private IPassword iPassword;

    public void setiPassword(IPassword iPassword) {
        this.iPassword = iPassword;
    }
}
