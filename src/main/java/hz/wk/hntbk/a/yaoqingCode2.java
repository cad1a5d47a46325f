/*
 * Shows a scaling, auto-playing image banner of three fixed entries, each page inflated from
 * banner_share_item with its image loaded by Glide. Auto play is switched on when the banner is
 * built, then started and stopped as the activity becomes visible or hidden.
 */
package hz.wk.hntbk.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.CustomData;

import java.util.ArrayList;
import java.util.List;

public class yaoqingCode2 extends BaseActivity {
    private Banner banner;

    @Override
    public int getContentViewID() {
        return R.layout.a_yaoqing2;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.a_yaoqing2_banner);
    }

    @Override
    public void initData() {
        List<CustomData> list = new ArrayList<>();
        CustomData customData = new CustomData("https://img.vandream.com/27/017c19edb7f8f9.png", "", false);
        CustomData customData2 = new CustomData("http://img.zcool.cn/community/01fca557a7f5f90000012e7e9feea8.jpg", "", true);
        CustomData customData3 = new CustomData("https://img.vandream.com/27/017c19edb7f8f9.png", "", false);
        list.add(customData);
        list.add(customData2);
        list.add(customData3);

        // The off-screen page limit follows the list size, three here.
        banner.setAutoPlay(true)
                .setOffscreenPageLimit(list.size())
                .setPages(list, new BannerViewHolder() {
                    @Override
                    public View createView(Context context, int position, Object data) {
                        // Each page's data is the CustomData at its position, cast back from
                        // Object; the page view is inflated with no parent and returned for the
                        // banner to attach.
                        CustomData d = (CustomData) data;
                        View page = LayoutInflater.from(yaoqingCode2.this).inflate(R.layout.banner_share_item, null);
                        ImageView img = (ImageView) page.findViewById(R.id.asdasssssd);
                        Glide.with(yaoqingCode2.this)
                                .load(d.getUrl())
                                .transition(DrawableTransitionOptions.withCrossFade(200))
                                .into(img);
                        return page;
                    }
                })
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.Scale)
                .start();
        // The page-change listener is empty, so changing pages triggers nothing here.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Auto play restarts each time the activity becomes visible and onStop halts it, so the banner
     * does not cycle while hidden.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }
}
