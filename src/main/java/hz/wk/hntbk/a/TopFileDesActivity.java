/*
 * Shows one media item, identified by the "id" intent extra, with its details, like state and
 * comments, and lets the user like it, comment on it and share its link to WeChat. initListener
 * fires three independent asynchronous requests (item info, like status, first comment page), each
 * using id, and their responses fill the views in whatever order they arrive. Shared fields tie
 * the steps together: shareurl gates both share buttons until the info reply arrives, and isZan
 * blocks repeat likes once it becomes "1". Comments from the inline field and from InputContentPop
 * both go through pinLun, which reloads the list on success.
 */
package hz.wk.hntbk.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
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
import hz.wk.hntbk.adapter.TopCommentListAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.LikeStatusData;
import hz.wk.hntbk.data.PinLunData;
import hz.wk.hntbk.data.TopLifeDesData;
import hz.wk.hntbk.data.dto.GetcommentlistDto;
import hz.wk.hntbk.data.dto.PDto;
import hz.wk.hntbk.data.dto.PinLunDto;
import hz.wk.hntbk.mvp.i.IInputContent;
import hz.wk.hntbk.pop.InputContentPop;
import hz.wk.hntbk.widget.CWV;
import hz.wk.hntbk.widget.ScaleImageView;

import okhttp3.Call;
import okhttp3.MediaType;

public class TopFileDesActivity extends BaseActivity implements View.OnClickListener, IInputContent {
    private RelativeLayout xiePinLun;
    private TextView title;
    private IWXAPI api;
    private RelativeLayout videoLayout;
    private Jzvd jzvdStd;
    private CWV cwv;
    private TextView read;
    private ScaleImageView avatar;
    private TextView author;
    private TextView time;
    private TextView zan;
    private TextView zan2;
    private View bg;
    private RecyclerView recyclerView;
    private TopCommentListAdapter adapter;
    private TextView richtext;
    private TextInputEditText contentEt;
    private TextView send;
    /**
     * Null until a code-0 info reply stores it; both share taps return early while it is empty.
     */
    private String shareurl;
    private String sharetext;
    private TextView shareWx;
    private TextView sharePyq;
    private TextView count;
    /**
     * Holds the like state as the server's tag string. It only ever moves from "0" to "1", set
     * either by the status query or by a successful like.
     */
    private String isZan = "0";

    @Override
    public void initView() {
        xiePinLun = findViewById(R.id.a_top_life_xie);
        title = findViewById(R.id.f_top_life_des_title);
        videoLayout = findViewById(R.id.jz_video_layout);
        jzvdStd = findViewById(R.id.jz_video);
        read = findViewById(R.id.a_top_life_read);
        avatar = findViewById(R.id.a_top_life_avarat);
        author = findViewById(R.id.a_top_life_author);
        time = findViewById(R.id.a_top_life_time);
        zan = findViewById(R.id.a_life_top_zan);
        zan2 = findViewById(R.id.a_life_top_zan2);
        bg = findViewById(R.id.a_top_life_bg);
        recyclerView = findViewById(R.id.a_top_rv);
        count = findViewById(R.id.a_top_life_pinglun_count);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; getcommentlist fills it.
        adapter = new TopCommentListAdapter(R.layout.item_top_comment_list, null);
        recyclerView.setAdapter(adapter);
        richtext = findViewById(R.id.a_top_richtext);
        contentEt = findViewById(R.id.a_top_life_content);
        send = findViewById(R.id.a_top_life_send);
        shareWx = findViewById(R.id.a_top_list_wx);
        sharePyq = findViewById(R.id.a_top_list_pyq);
    }

    /**
     * Media id, read from the intent in initData and sent to every endpoint here.
     */
    private String id;
    /**
     * Comment paging is fixed at page 1 of 10 rows, ordered by createtime descending. Nothing here
     * changes these values, so only the newest ten comments are requested.
     */
    private String page = "1";
    private String rows = "10";
    private String order = "desc";
    private String sort = "createtime";

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // The "type" extra is required, because equals is called on it directly. A value of "2"
        // shows the video area, hides the header and wires a separate back button; any other value
        // hides the video area.
        if (getIntent().getStringExtra("type").equals("2")) {
            findViewById(R.id.a_top_life_head).setVisibility(View.GONE);//头部
            findViewById(R.id.ic_back2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        // Sets up RichText's cache before onLoad renders content with it; onDestroy pairs this
        // with RichText.recycle.
        RichText.initCacheDir(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_top_life;
    }

    @Override
    public void initListener() {
        xiePinLun.setOnClickListener(this);
        zan.setOnClickListener(this);
        zan2.setOnClickListener(this);
        send.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        sharePyq.setOnClickListener(this);
        // The three requests are not chained: each callback touches only its own views, so they
        // can complete in any order.
        onLoad();
        getmediathumbsup();
        getcommentlist();
    }

    @Override
    public void onClick(View v) {
        // Opens the comment popup; its text comes back through setContent.
        if (v == xiePinLun) {
            InputContentPop inputContentPop = new InputContentPop(this, "", TopFileDesActivity.this);
            new XPopup.Builder(this)
                    .autoOpenSoftInput(true)
                    .asCustom(inputContentPop)
                    .show();
        } else if (v == zan || v == zan2) {
            // Skips the request once isZan is "1", so the counters are not raised a second time.
            if(!isZan.equals("1")){
                mediaThumbsup();
            }
        } else if (v == send) {
            pinLun(contentEt.getText().toString());
        } else if (v == shareWx) {
            // There is nothing to share until onLoad has stored the share URL.
            if (TextUtils.isEmpty(shareurl)) {
                return;
            }
            // A new IWXAPI is created and registered on every tap.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            //初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            //填写网页的url
            webpage.webpageUrl = shareurl;
            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "看到他的第一时间就忍不住分享给你";
            // The message title is fixed, the description is whatever title onLoad put in the
            // view, and the thumbnail is the app logo.
            msg.description = title.getText().toString();
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo, null);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //唯一标识
            req.transaction = "webpage";
            req.message = msg;
            // The session scene sends to a chat; the moments branch below differs only in using
            // WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else if (v == sharePyq) {
            if (TextUtils.isEmpty(shareurl)) {
                return;
            }
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            //初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            //填写网页的url
            webpage.webpageUrl = shareurl;
            //用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "看到他的第一时间就忍不住分享给你";
            msg.description = title.getText().toString();
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo, null);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            //唯一标识
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Called by InputContentPop with the user's text, so popup comments take the same path and
     * validation as the inline send button.
     */
    @Override
    public void setContent(String content) {
        pinLun(content);
    }

    /**
     * Reads the code through BaseData first and maps the full TopLifeDesData only when the code is
     * 0.
     */
    private void onLoad() {
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url("https://app.example/api/v1/media/getmediainfo")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        // Any exception inside this block is swallowed and stops the remaining
                        // updates. For example, a null type after shareurl is stored leaves the
                        // content and avatar unset while sharing already works.
                        try {
                            if (baseData.getCode() == 0) {
                                TopLifeDesData data = JSON.toJavaObject(jsonObject, TopLifeDesData.class);
                                title.setText(data.getData().getTitle());
                                read.setText(data.getData().getReadnum() + "阅读");
                                author.setText(data.getData().getAuthor());
                                time.setText(data.getData().getCreatetime());
                                // The like count is shown as plain text, which mediaThumbsup later
                                // parses as an integer.
                                zan.setText(data.getData().getLikesnum());
                                // bg is hidden only when a response with code 0 arrives.
                                bg.setVisibility(View.GONE);
                                zan2.setText(data.getData().getLikesnum());
                                shareurl = data.getData().getShareurl();
                                sharetext = data.getData().getSharetext();
                                // The response's own type picks the body. A type of "2" sets up
                                // the player with the video URL and an empty title and hides the
                                // rich text; anything else renders content into the rich text
                                // view.
                                if (data.getData().getType().equals("2")) {
                                    jzvdStd.setUp(data.getData().getVideourl(), "");
                                    richtext.setVisibility(View.GONE);
                                } else {
                                    richtext.setVisibility(View.VISIBLE);
                                    RichText.from(data.getData().getContent())
                                            .urlClick(new OnUrlClickListener() {
                                                @Override
                                                public boolean urlClicked(String url) {
                                                    // code:// links are consumed without opening
                                                    if (url.startsWith("code://")) {
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                            }).into(richtext);
                                }

                                // The avatar shows the placeholder until it loads, bypasses the
                                // memory cache, keeps the decoded resource on disk and fades in
                                // over 200 ms.
                                Glide.with(TopFileDesActivity.this)
                                        .load(data.getData().getAvatar())
                                        .dontAnimate()
                                        .placeholder(R.mipmap.icon_avarat)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .transition(DrawableTransitionOptions.withCrossFade(200))
                                        .into(avatar);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Posts the paging values and media id as Gson-serialized JSON. A code-0 reply replaces the
     * whole adapter list through setNewData, which is how a new comment appears after pinLun.
     */
    private void getcommentlist() {
        PDto pageDto = new PDto(page, rows, order, sort);
        GetcommentlistDto getcommentlistDto = new GetcommentlistDto(pageDto, id);
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://app.example/api/v1/media/getcommentlist")
                .content(new Gson().toJson(getcommentlistDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        PinLunData data = JSON.toJavaObject(jsonObject, PinLunData.class);
                        if (data.getCode() == 0) {
                            adapter.setNewData(data.getData());
                        }
                    }
                });
    }

    /**
     * TextUtils.isEmpty rejects null and "", but a comment made only of spaces is still sent.
     */
    private void pinLun(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        PinLunDto pinLunDto = new PinLunDto(id, content);
        OkHttpUtils
                .postString()
                .addHeader("authorization", getToken())
                .url("https://app.example/api/v1/media/addmediacomment")
                .content(new Gson().toJson(pinLunDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        // On success the inline field is cleared even when the text came from the
                        // popup. The server message is then toasted and the comment list is
                        // reloaded from page 1.
                        if (data.getCode() == 0) {
                            contentEt.setText("");
                            Toast.makeText(TopFileDesActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                            getcommentlist();
                        }
                    }
                });
    }

    private void getmediathumbsup() {
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url("https://app.example/api/v1/media/getmediathumbsup")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        LikeStatusData data = JSON.toJavaObject(jsonObject, LikeStatusData.class);
                        // Only a tag of "1" changes anything; any other tag leaves isZan at "0"
                        // and keeps the default icons.
                        if (data.getCode() == 0 && data.getData().getTag().equals("1")) {
                            isZan = data.getData().getTag();
                            setImg(zan,R.mipmap.iczan1);
                            setImg(zan2,R.mipmap.iczan2);
                        }
                    }
                });
    }

    private void setImg(TextView textView, int img) {
        // setCompoundDrawables draws the drawable with the bounds it already has, so the bounds
        // are first set to its minimum size. The icon is placed on the left.
        Drawable drawable = getResources().getDrawable(img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sends the like request; on success the counts are raised locally instead of reloading the
     * item.
     */
    private void mediaThumbsup() {
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url("https://app.example/api/v1/media/thumbsup")
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData data = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (data.getCode() == 0) {
                            // isZan is set before parsing. If a counter is not a number, for
                            // example "" before the info reply, the exception skips the counts and
                            // icons, but the like is still recorded. With "12", both counters then
                            // read "13".
                            try{
                                isZan = "1";
                                zan.setText((Integer.parseInt(zan.getText().toString())+1)+"");
                                zan2.setText((Integer.parseInt(zan2.getText().toString())+1)+"");
                                setImg(zan,R.mipmap.iczan1);
                                setImg(zan2,R.mipmap.iczan2);
                            }catch (Exception e){}
                            // The server message is toasted for every code-0 reply, even when the
                            // local update above failed.
                            Toast.makeText(TopFileDesActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * When Jzvd.backPress() reports that the player handled the press, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player so playback stops when the screen leaves the foreground;
        // onDestroy does this again and also frees RichText.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        RichText.recycle();
    }
}
