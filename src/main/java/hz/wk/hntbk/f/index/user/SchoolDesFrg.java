/*
 * Loads one media item by the id in the fragment arguments and shows it either as rich text or as
 * a video, with buttons that share it as a web page link. initData stores schoolId before
 * onActivityCreated sends the GET request that uses it. The response callback fills the header
 * views and saves shareurl and shareText. The share buttons read those two fields and the title
 * text when tapped, so a tap made before the response arrives shares whatever they hold then.
 * Playback is released on pause and on destroy, and RichText resources are recycled on destroy.
 */
package hz.wk.hntbk.f.index.user;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.SchoolDesData;
import hz.wk.hntbk.f.Baf;

import okhttp3.Call;

public class SchoolDesFrg extends Baf {

    /**
     * shareText starts as an empty string while shareurl starts null; the fetch response
     * overwrites both.
     */
    private String schoolId,shareurl,shareText="";
    private TextView title,author,time,read,richtext,shareWx,sharePyq;
    private RelativeLayout headLayout,videoLayout;
    private ImageView imageView;
    private Jzvd jzvdStd;
    /**
     * Created and registered again on every share tap instead of once during setup.
     */
    private IWXAPI api;

    @Override
    public int getContentViewID() {
        return R.layout.f_school_des;
    }

    @Override
    public void initView() {
        title=view.findViewById(R.id.f_school_des_title);
        imageView=view.findViewById(R.id.f_school_des_avarat);
        author=view.findViewById(R.id.f_school_des_author);
        time=view.findViewById(R.id.f_school_des_time);
        richtext=view.findViewById(R.id.f_school_des_richtext);
        read=view.findViewById(R.id.f_school_des_read);
        videoLayout=view.findViewById(R.id.f_school_de__video_layout);
        jzvdStd=view.findViewById(R.id.f_school_des_video);
        headLayout=view.findViewById(R.id.f_school_des_head);
        shareWx=view.findViewById(R.id.f_school_wx);
        sharePyq=view.findViewById(R.id.f_school_friend);
    }

    @Override
    public void initData() {
        Bundle bundle=getArguments();
        // The id must be stored before buscollegeGetmediainfo runs, because the request sends it
        // as the id parameter. RichText gets its cache directory here, before any response handler
        // calls RichText.from.
        schoolId=bundle.getString("id");
        RichText.initCacheDir(getActivity());
    }

    @Override
    public void initListener() {
        shareWx.setOnClickListener(this);
        sharePyq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both branches build the same web page message from shareurl, the current title text,
        // shareText and the app logo as thumbnail. Only req.scene differs: WXSceneSession for the
        // share button and WXSceneTimeline for the pyq button.
        if (v==shareWx){
            api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID",false);
            api.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareurl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title.getText().toString();
            msg.description = shareText;
            // The logo bitmap is decoded again from resources on every tap.
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo,null));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }else if (v==sharePyq){
            api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID",false);
            api.registerApp("YOUR_WX_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareurl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title.getText().toString();
            msg.description = shareText;
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo,null));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the detail fetch each time the hosting activity is created for this fragment.
        buscollegeGetmediainfo();
    }

    /**
     * GETs the item with the stored token and schoolId. Network errors are ignored, and a non-zero
     * code leaves every view unchanged. One parsed JSONObject is mapped twice: first to BaseData
     * to check the code, then to SchoolDesData to read the fields.
     */
    private void buscollegeGetmediainfo() {
        OkHttpUtils.get()
                .url("https://shop.example/api/v1/buscollege/getmediainfo")
                .addHeader("authorization", getToken())
                .addParams("id", schoolId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            SchoolDesData schoolDesData=JSON.toJavaObject(jsonObject,SchoolDesData.class);
                            title.setText(schoolDesData.getData().getTitle());
                            author.setText(schoolDesData.getData().getAuthor());
                            time.setText(schoolDesData.getData().getCreatetime());
                            // Appends the read label to the count, so a readnum of 12 is shown as
                            // "12阅读".
                            read.setText(schoolDesData.getData().getReadnum()+"阅读");
                            shareurl=schoolDesData.getData().getShareurl();
                            shareText=schoolDesData.getData().getSharetext();
                            // Only a type equal to the string "1" selects rich text. Null or any
                            // other value takes the video branch.
                            if ("1".equals(schoolDesData.getData().getType())){
                                richtext.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                RichText.from(schoolDesData.getData().getContent()).urlClick(new OnUrlClickListener() {
                                    @Override
                                    public boolean urlClicked(String url) {
                                        if (url.startsWith("code://")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                }).into(richtext);
                            }else {
                                richtext.setVisibility(View.GONE);
                                // Video mode hides the header, so the back control ic_back2, found
                                // in the whole fragment view, is wired here to fragmentBack.
                                headLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                // The player gets the video URL and an empty title.
                                jzvdStd.setUp(schoolDesData.getData().getVideourl(),"");
                                view.findViewById(R.id.ic_back2).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fragmentBack();
                                    }
                                });
                            }
                            // Any exception thrown while starting the avatar load is swallowed,
                            // which leaves imageView as it was. The image skips the memory cache
                            // and is cached on disk only in its decoded resource form, and the
                            // placeholder shows until it loads.
                            try {
                                Glide.with(getActivity()).load(schoolDesData.getData().getAvatar())
                                        .dontAnimate()
                                        .placeholder(R.mipmap.icon_avarat).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .transition(DrawableTransitionOptions.withCrossFade(200))
                                        .into(imageView);
                            }catch (Exception e){
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is a static call, so it releases every Jzvd player and not only the one
        // in this fragment.
        Jzvd.releaseAllVideos();
        RichText.recycle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops as soon as the fragment pauses, so returning to it does not resume the
        // video on its own.
        Jzvd.releaseAllVideos();
    }
}
