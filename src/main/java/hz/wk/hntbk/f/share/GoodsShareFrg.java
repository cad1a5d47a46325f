/*
 * Shows a product's share screen and hands its images and text to other apps. getShareInfo posts
 * the goods id and item URL, then fills a horizontal image list whose beans carry a check flag of
 * "1" or "0". The share text is built from the goods name, the p2, p3 and p4 price arguments and
 * the tkl string. Item taps toggle flags, and selectedUrls mirrors the checked images for the
 * WeChat and QQ shares, which save files on background threads before launching explicit share
 * activities. Gallery saving is chained: checkPermission downloads the first checked image, and
 * each saveImg event starts the next one, while messageHandler closes the progress dialog.
 */
package hz.wk.hntbk.f.share;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.ShareAdapter;
import hz.wk.hntbk.data.ShareData;
import hz.wk.hntbk.data.bean.ShareInfoDto;
import hz.wk.hntbk.data.bean.ShareBean;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.utils.DownloadSaveImg;
import hz.wk.hntbk.utils.SaveImageToSdCard;
import hz.wk.hntbk.widget.dialog.SharePictureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Relies on Baf for the inflated view that initView searches and for onClick, since initListener
 * registers this fragment as the click listener of every button.
 */
public class GoodsShareFrg extends Baf{



    public GoodsShareFrg() {
    }

    private RecyclerView recyclerView;
    private TextView shareWx,shareF,selectAll,shareQQ,copyLink,copycopy,selectCount;
    private EditText editText;
    private LinearLayout taokoul,saveImg;
    private ImageView taokoul_ico;
    private TextView yjDes;
    private ShareAdapter shareAdapter;
    /**
     * Selected image URLs in list order, read by shareWx and shareQQ. It is seeded with the first
     * image on load and rebuilt on each item tap and on 全选.
     */
    private ArrayList<String> selectedUrls = new ArrayList<>();
    private ArrayList<String> bannerList=new ArrayList<>();
    /**
     * One ShareBean per imglist entry at the same index, shared with the adapter; its "1" flags
     * drive saving, the timeline share and the counts, and selectedUrls is rebuilt from them.
     */
    List<ShareBean> shareBeanList=new ArrayList<>();

    private String goodid;
    private String itemUrl;
    private final static int VERSION_CODE_FOR_WEI_XIN_VER7=1380;


    /**
     * Flips on each taokoul tap; true means the next tap shows the invite line with the p1 amount
     * and icon xuanz1, false means it goes back to the tkl line and xuanz2.
     */
    private Boolean showTaoKouL=true;
    /**
     * Last built share text; every handler rebuilds it from shareData and the arguments before
     * use, and it stays empty until the response arrives.
     */
    String wenan="";
    /**
     * Replaced wholesale when the share-info response parses; the text builders, copyLink and the
     * item tap all read from it.
     */
    private ShareData shareData=new ShareData();


    @Override
    public int getContentViewID() {
        return R.layout.f_share_goods;
    }

    @Override
    public void initView() {
        recyclerView=view.findViewById(R.id.share_recycle);
        shareWx=view.findViewById(R.id.share_wx);
        shareF=view.findViewById(R.id.share_wx_f);
        selectAll=view.findViewById(R.id.f_share_goods_all);
        editText=view.findViewById(R.id.f_share_etid);
        taokoul=view.findViewById(R.id.taokoul);
        taokoul_ico=view.findViewById(R.id.taokoul_ico);
        yjDes=view.findViewById(R.id.yongjin_des);
        shareQQ=view.findViewById(R.id.share_qq);
        copyLink=view.findViewById(R.id.share_link);
        copycopy=view.findViewById(R.id.copycopy);
        selectCount=view.findViewById(R.id.selectCount);
        saveImg=view.findViewById(R.id.saveImg);
    }

    @Override
    public void initData() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // goodid and itemUrl feed the request, p1 is shown as the estimated commission, and p2, p3
        // and p4 fill the price lines of every share text.
        goodid=getArguments().getString("goodid");
        itemUrl=getArguments().getString("itemUrl");
        yjDes.setText("预估佣金￥"+getArguments().getString("p1")+"，分享后不要忘记粘贴分享文案！");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives shareBeanList itself, so flag changes made on the list appear after
        // notifyDataSetChanged.
        shareAdapter=new ShareAdapter(R.layout.item_share_img,shareBeanList);
        recyclerView.setAdapter(shareAdapter);
        // wenan is still empty here; onResponse fills the edit text once the request returns.
        editText.setText(wenan);
    }

    @Override
    public void initListener() {
        shareWx.setOnClickListener(this);
        shareF.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        taokoul.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        copyLink.setOnClickListener(this);
        copycopy.setOnClickListener(this);
        saveImg.setOnClickListener(this);
        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped flag, then rebuilds selectedUrls from scratch in list order;
                // e.g. flags 1,0,1 give the first and third URLs and a count of 2.
                if(shareBeanList.get(position).getCheck().equals("1")){
                    shareBeanList.get(position).setCheck("0");
                }else{
                    shareBeanList.get(position).setCheck("1");

                }
                shareAdapter.setData(position,shareBeanList.get(position));
                shareAdapter.notifyDataSetChanged();
                selectedUrls.clear();
                int selectedCount = 0;
                for (int i = 0; i <shareBeanList.size() ; i++) {
                    if(shareBeanList.get(i).getCheck().equals("1")){
                        selectedCount++;
                        // Index i is valid in imglist because shareBeanList was built from it with
                        // one entry per index.
                        selectedUrls.add(shareData.getData().getImglist()[i]);

                    }
                }
                selectCount.setText("已选择"+selectedCount+"张图片");
            }
        });

        shareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Until this request's response arrives the list is empty and shareData is the default
        // instance.
        getShareInfo();
        // Each saved image posts its index; continue with the next selected image after it
        LiveEventBus.get()
                .with("saveImg", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer savedIndex) {
                        // Downloads the first checked index above the one just saved, passing its
                        // index so the next event continues from there; e.g. checked 0,2,3 with
                        // savedIndex 0 downloads 2, then 3, then stops because no checked index
                        // exceeds 3.
                        for (int i = 0; i <shareBeanList.size() ; i++) {
                            if(shareBeanList.get(i).getCheck().equals("1")){
                                if(i>savedIndex){
                                    DownloadSaveImg.downloadImg(getActivity(),shareBeanList.get(i).getUrl(),i);
                                    break;
                                }else {
                                    continue;
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Copies the full tkl text on the main thread, then runs the file saving and WeChat share
        // on a new thread, off the main thread.
        if(view==shareWx){
            wenan = shareData.getData().getGoodname()  ;
            wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
            wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
            wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
            wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(wenan);

            Toast.makeText(getActivity(), "文案已复制到剪切板", Toast.LENGTH_LONG).show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    shareWx();
                }
            }).start();
        }else if(view==shareF){
            // More than one checked image copies the text and opens a dialog to save them and open
            // WeChat; zero or one goes to openPYQD, and shareFriend handles zero with a toast.
            int selectedCount=0;
            for (int i = 0; i <shareBeanList.size() ; i++) {
                if(shareBeanList.get(i).getCheck().equals("1")){
                    selectedCount++;
                }
            }
            if(selectedCount>1){
                wenan = shareData.getData().getGoodname()  ;
                wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
                wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
                wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
                wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(wenan);
                SharePictureDialog sharePictureDialog=new SharePictureDialog(getContext());
                sharePictureDialog.setOpenPYQListener(new SharePictureDialog.openPYQListener() {
                    @Override
                    public void openPYQ() {
                        // The save runs through checkPermission. Once it has started, the message
                        // with what 20 follows 800 ms later and opens WeChat whether or not every
                        // download has finished; without the permission nothing is saved.
                        checkPermission();
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Message message = new Message();
                            message.what = 20;
                            messageHandler.sendMessageDelayed(message, 800);
                        }
                        sharePictureDialog.dismiss();
                    }
                });

                // The dialog's openPYQ callback is the only path from a multi-image timeline share
                // to saving.
                new XPopup.Builder(getContext())
                        .autoOpenSoftInput(true)
                        .asCustom(sharePictureDialog)
                        .show();
            }else {
                openPYQD();

            }
        }else if(view==shareQQ){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    shareQQ();
                }
            }).start();
        }else if(view==saveImg){

            // Starts the chained save of checked images, or only asks for the permission; no
            // message with what 20 is sent, so WeChat is not opened.
            checkPermission();

        }else if(view==copyLink){
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the tkl string, not the full share text.
            cmb.setText(shareData.getData().getTkl());
            Toast.makeText(getActivity(), "淘口令已复制", Toast.LENGTH_LONG).show();
        }else if(view==copycopy){

            wenan = shareData.getData().getGoodname()  ;
            wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
            wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
            wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
            wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(wenan);
            Toast.makeText(getActivity(), "文案已复制到剪切板", Toast.LENGTH_LONG).show();
        }
        else if(view==selectAll){
            // Checks every image and rebuilds selectedUrls from each bean's URL, which matches
            // imglist order; the count shown is the list size.
            selectedUrls.clear();
            for (int i = 0; i <shareBeanList.size() ; i++) {
                shareBeanList.get(i).setCheck("1");
                selectedUrls.add(shareBeanList.get(i).getUrl());
            }
            shareAdapter.setNewData(shareBeanList);
            shareAdapter.notifyDataSetChanged();
            selectCount.setText("已选择"+shareBeanList.size()+"张图片");
        }else if(view==taokoul){
            // Only the edit text changes here; the clipboard handlers always rebuild the tkl
            // version of the text.
            if(showTaoKouL){
                taokoul_ico.setBackgroundResource(R.mipmap.xuanz1);
                wenan = shareData.getData().getGoodname()  ;
                wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
                wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
                wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
                wenan=wenan+"\n__________________\n联系我下载好物汇APP，最高可返"+getArguments().getString("p1")+"元";
                editText.setText(wenan);
            }else {
                taokoul_ico.setBackgroundResource(R.mipmap.xuanz2);
                wenan = shareData.getData().getGoodname()  ;
                wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
                wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
                wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
                wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
                editText.setText(wenan);
            }
            showTaoKouL=!showTaoKouL;
        }
    }

    /**
     * Copies the tkl text and shares the checked image to the timeline on a new thread;
     * shareFriend posts its own toast to the UI thread when nothing is checked.
     */
    private void openPYQD() {
        wenan = shareData.getData().getGoodname()  ;
        wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
        wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
        wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
        wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(wenan);
        Toast.makeText(getActivity(), "文案已复制到剪切板", Toast.LENGTH_LONG).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareFriend();
            }
        }).start();
    }

    /**
     * Assigned only when a save starts; messageHandler dismisses it on any message and skips that
     * step while it is still null.
     */
    ProgressDialog mSaveDialog;
    /**
     * Without the storage permission it requests it with code 1 and saves nothing, so the user
     * must tap again after granting. With it, it shows an indeterminate progress dialog, queues
     * message 0, and downloads only the first checked image; the saveImg observer continues with
     * the rest.
     */
    private void checkPermission() {
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else {
            mSaveDialog = ProgressDialog.show(getActivity(), "保存图片", "图片正在保存中，请稍等...", true);
            // Message 0 only closes the dialog and shows the saved toast, 1500 ms later, however
            // many downloads are still running.
            messageHandler.sendEmptyMessageDelayed(0, 1500);
            for (int i = 0; i <shareBeanList.size() ; i++) {
                if(shareBeanList.get(i).getCheck().equals("1")){
                    DownloadSaveImg.downloadImg(getActivity(),shareBeanList.get(i).getUrl(),i);
                    break;
                }
            }
        }

    }




    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment; each message first dismisses the dialog and shows the saved toast,
     * and only then is what checked.
     */
    Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
            Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();

            // what == 20: open WeChat after the images were saved
            if (msg.what == 20){
                try{
                    // Launches WeChat's launcher activity by explicit component in a new task; if
                    // WeChat is absent, the ActivityNotFoundException becomes a toast.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                }catch(ActivityNotFoundException e){
                    Toast.makeText(getContext(), "您还未安装微信", Toast.LENGTH_SHORT).show();

                }
            }


        }

    };



    /**
     * selectedCount counts the selected images and selectedIndex ends at the last selected index.
     * Only exactly one selection is sent. With more than one, files stays empty and nothing is
     * started.
     */
    private void shareFriend(){
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        List<File> files=new ArrayList<>();
        int selectedCount = 0;
        int selectedIndex = -1;
        for (int i = 0; i <shareBeanList.size() ; i++) {
            if(shareBeanList.get(i).getCheck().equals("1")){
                selectedCount++;
                selectedIndex = i;
            }
        }

        if(selectedCount==1){
            File file = SaveImageToSdCard.saveImageToSdCard(getContext(),shareBeanList.get(selectedIndex).getUrl());
            Uri uri = Uri.fromFile(new File(file.getPath()));
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            getActivity().startActivity(intent);
        }else if(selectedCount==0){
            // shareFriend runs on its own thread, and a toast needs the main one
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "请选择图片", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        for (File f:files) {
            imageUris.add(Uri.fromFile(f));
        }

        return;

    }

    /**
     * Returns the installed version code of packageName, or prints the stack trace and returns 0
     * when the lookup fails, e.g. when the package is not installed.
     */
    private static int getVersionCode(Context ctx,String packageName) {
        PackageManager pm;
        PackageInfo pi;
        try{
            pm = ctx.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
            return pi.versionCode;
        }catch(Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Saves every URL in selectedUrls, then sends them all in one ACTION_SEND_MULTIPLE. With
     * nothing selected it returns silently. Any exception is printed and drops the whole share.
     */
    private void shareQQ(){
        try{
            List<File> files=new ArrayList<>();
            // URLs are saved in selectedUrls order, so imageUris keeps that order; saving happens
            // before the empty check, which therefore only skips the launch.
            for (int i = 0; i <selectedUrls.size() ; i++) {
              File file = SaveImageToSdCard.saveImageToSdCard(getActivity(),selectedUrls.get(i));
              files.add(file);
            }
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (File f:files) {
                imageUris.add(Uri.fromFile(f));
            }
            Intent intent = new Intent();
            // Targets QQ's JumpActivity explicitly; if QQ is missing, startActivity throws
            // ActivityNotFoundException and the catch prints it.
            ComponentName comp = new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
            if (imageUris.size() == 0)
            {
                return;
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Same flow as shareQQ but aimed at WeChat's ShareImgUI: saves each selectedUrls entry, sends
     * them in one ACTION_SEND_MULTIPLE, returns without launching when none are selected, and
     * prints any exception, including a missing WeChat install.
     */
    private void shareWx(){
        try{
            List<File> files=new ArrayList<>();

            for (int i = 0; i <selectedUrls.size() ; i++) {
                File file = SaveImageToSdCard.saveImageToSdCard(getActivity(),selectedUrls.get(i));
                files.add(file);
            }
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (File f:files) {
                imageUris.add(Uri.fromFile(f));
            }

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
            if (imageUris.size() == 0)
            {
                return ;
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUris);
            startActivity(intent);

        }catch (Exception e){
            e.printStackTrace();

        }
    }



    /**
     * Posts goodid and itemUrl as JSON with the bearer token read from Hawk; onError is empty, so
     * after a failure the list stays empty and shareData keeps its default.
     */
    private  void getShareInfo(){

        ShareInfoDto shareInfoDto=new ShareInfoDto(goodid,itemUrl);

        OkHttpUtils
                .postString()//
                .url("https://shop.example/api/v1/taobao/getgoodshareinfo")//
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .content(new Gson().toJson(shareInfoDto))//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            // A parse failure or missing field ends in the empty catch, skipping
                            // the rest of the update after whatever was already added to
                            // selectedUrls and shareBeanList.
                            JSONObject json = JSON.parseObject(response);
                            shareData=JSON.toJavaObject(json,ShareData.class);
                            // The first image starts selected, both in selectedUrls and with flag
                            // "1". An empty imglist leaves nothing selected.
                            if(shareData.getData().getImglist().length>0){
                                selectedUrls.add(shareData.getData().getImglist()[0]);
                            }
                            // Flags mirror the seeding above: index 0 gets "1" and the rest "0",
                            // so three images start as 1,0,0.
                            for (int i = 0; i <shareData.getData().getImglist().length ; i++) {
                                if(i==0){
                                    shareBeanList.add(new ShareBean(shareData.getData().getImglist()[i],"1"));
                                }else{
                                    shareBeanList.add(new ShareBean(shareData.getData().getImglist()[i],"0"));
                                }


                            }
                            // setNewData passes shareBeanList itself, keeping the adapter and the
                            // click handlers on one list.
                            shareAdapter.setNewData(shareBeanList);
                            shareAdapter.notifyDataSetChanged();
                            // Builds the default text with the tkl line and shows it in the edit
                            // text, matching showTaoKouL's starting value of true.
                            wenan= shareData.getData().getGoodname();
                            wenan = wenan + "\n【在售价】" + getArguments().getString("p3")+"元";
                            wenan = wenan + "\n【券后价】" + getArguments().getString("p2")+"元";
                            wenan = wenan + "\n【优惠券】" + getArguments().getString("p4")+"元";
                            wenan = wenan + "\n__________________\n" + shareData.getData().getTkl() ;
                            editText.setText(wenan);
                        } catch (Exception e) {


                        }


                    }
                });

    }


}
