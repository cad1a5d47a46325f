/*
 * Exercises the merchant application form, a verifier writing off a shop order from the scan
 * screen, and a sweep that opens the app's own activities declared in the manifest. The form test
 * walks the fields in order, checking the prompt each gap gives on submit. It supplies photos by
 * answering the picker's result intent, then compares the fragment's url fields with the
 * application the server stored. The sweep builds each screen with the extras a map holds for it,
 * and checks its content view. For some screens it also checks a title or saves a PNG. Finally it
 * checks that every map key matched an activity.
 */
package hz.wk.hntbk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.ShoperCenterAct;
import hz.wk.hntbk.data.WhGoodsData;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.server.StandInServer;

/** Merchant centre, verifier scan, layout-only screens with every declared activity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void settle() {
        Ui.settle();
    }

    @Test
    public void shopApplicationNamesEachMissingFieldThenSubmits() throws Exception {
        // One number is both the signed-in account and the shop's contact number, so the sms code
        // read from the server for it is the one to type.
        String phone = "13800000621";
        Ui.login(phone);
        ShoperCenterAct a = Ui.start(ShoperCenterAct.class, null);
        assertTrue(Ui.waitFor(() -> Ui.shows(a, "休闲娱乐")));
        assertTrue(Ui.shows(a, "尚未提交申请"));
        // This fragment keeps the uploaded photo urls in its doorUrl and licenseUrl fields, which
        // are read by reflection below.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.a_shoper_center_fl);
        // Each submit with a field missing is refused with a prompt naming the first missing
        // field, in form order.
        submit(a, "请输入店铺名称");
        type(a, R.id.f_shoper_shopname, "阿明小吃");
        submit(a, "请选择店铺类型");
        Ui.tap(a, "休闲娱乐");
        assertEquals("休闲娱乐", ((TextView) a.findViewById(R.id.f_shoper_type)).getText().toString());
        submit(a, "请输入联系人");
        type(a, R.id.f_shoper_linkname, "阿明");
        // A seven-digit number is refused by both the sms button and submit.
        type(a, R.id.f_shoper_phone, "1380000");
        a.findViewById(R.id.f_shoper_sms).performClick();
        assertEquals("请输入正确的手机号", Ui.lastToast());
        submit(a, "请输入正确的手机号");
        type(a, R.id.f_shoper_phone, phone);
        a.findViewById(R.id.f_shoper_sms).performClick();
        assertTrue(Ui.waitFor(() -> "验证码已发送".equals(Ui.lastToast())));
        submit(a, "请输入验证码");
        // Any six digits pass the local check; the wrong code is rejected only by the server, at
        // the final submit.
        type(a, R.id.f_shoper_yzm, "000000");
        submit(a, "请输入店铺地址");
        type(a, R.id.f_shoper_address, "解放路1号");
        submit(a, "请上传门头照");
        pickPhoto(a, f, R.id.f_shoper_door, "doorUrl");
        submit(a, "请上传营业执照");
        pickPhoto(a, f, R.id.f_shoper_license, "licenseUrl");
        a.findViewById(R.id.f_shoper_submit).performClick();
        assertTrue(Ui.waitFor(() -> "验证码错误".equals(Ui.lastToast())));
        type(a, R.id.f_shoper_yzm, StandInServer.smsCode(phone));
        a.findViewById(R.id.f_shoper_submit).performClick();
        // The status line joins the shop name with the pending status.
        assertTrue(Ui.waitFor(() -> Ui.shows(a, "阿明小吃：审核中")));
        JSONObject apply = StandInServer.state(phone).getJSONObject("shopapply");
        assertEquals("休闲娱乐", apply.getString("shoptypename"));
        // The stored application carries the same urls the fragment got back from its uploads.
        assertEquals(ReflectionHelpers.getField(f, "doorUrl"), apply.getString("doorphotourl"));
        assertEquals(ReflectionHelpers.getField(f, "licenseUrl"), apply.getString("buslicenseurl"));
    }

    @Test
    public void verifierWritesOffAScannedOrderOnce() throws Exception {
        Ui.login("13800000631");
        Ui.post("account/setpaypassword", "{\"paypassword\":\"123456\"}");
        // Pay method 3 pays by balance, which is why the pay password is set on the line before.
        Ui.post("shop/createorder", "{\"type\":\"1\",\"goodid\":\"m11\",\"num\":\"1\",\"paymethod\":\"3\",\"paypassword\":\"123456\"}");
        String no = StandInServer.state("13800000631").getJSONArray("shoporders").getJSONObject(0).getString("orderno");
        // From here the steps run as 13800000630, whose 我的 page shows the verifier entry.
        Ui.signIn("13800000630");
        MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("isaudit", "0"));
        Ui.tap(main, "我的");
        assertTrue(Ui.waitFor(() -> Ui.shows(main, "核销员")));
        Ui.tap(main, "扫码核销");
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The scan entry starts ZxingActivity, and its intent is used below to build that screen.
        assertEquals(ZxingActivity.class.getName(), scan.getComponent().getClassName());
        ZxingActivity a = Ui.start(ZxingActivity.class, scan);
        Ui.tap(a, "确认核销");
        // An empty code is refused before any request is made.
        assertEquals("请扫描核销码", Ui.lastToast());
        type(a, R.id.a_zxing_code, no);
        Ui.tap(a, "确认核销");
        assertTrue(Ui.waitFor(() -> "核销成功".equals(Ui.lastToast())));
        // A successful write-off clears the field and moves the order to status 3.
        assertEquals("", ((TextView) a.findViewById(R.id.a_zxing_code)).getText().toString());
        assertEquals("3", StandInServer.state("13800000631").getJSONArray("shoporders").getJSONObject(0).getString("orderstatus"));
        type(a, R.id.a_zxing_code, no);
        Ui.tap(a, "确认核销");
        // A second write-off of the same order is refused.
        assertTrue(Ui.waitFor(() -> "该订单不可核销".equals(Ui.lastToast())));
    }

    /**
     * Every activity of the manifest opens with the extras its starters pass and shows its layout;
     * the layout-only screens show their titles. A few screens are saved as PNG on the way.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void everyDeclaredActivityOpensWithItsLayout() throws Exception {
        Ui.login("13800000641");
        BannerBean nav = new BannerBean();
        nav.setTag("1");
        nav.setTitle("淘宝");
        Bundle navData = new Bundle();
        // ShopCateAct receives a BannerBean as a Serializable under "data".
        navData.putSerializable("data", nav);
        WhGoodsData goods = JSON.parseObject("{\"code\":0,\"data\":{\"id\":\"w1\",\"name\":\"海南金钻凤梨2个\","
                + "\"price\":\"39.90\",\"coverphotourl\":\"https://img.shop-service.example/w1.png\"}}", WhGoodsData.class);
        // Keys are activity names relative to the package, the same form computed from the
        // manifest below.
        Map<String, Intent> extras = new HashMap<>();
        extras.put("a.CommitOrderAct", new Intent().putExtra("type", "goods").putExtra("data", goods)
                .putExtra("num", "1").putExtra("attr", "规格:2个装"));
        extras.put("a.GoodsAct", new Intent().putExtra("type", "1").putExtra("goodid", "t1").putExtra("hascoupon", "1")
                .putExtra("couponamount", "20").putExtra("returnamount", "6.90").putExtra("showtype", "1")
                .putExtra("goodflag", "1").putExtra("sign", "sign-t1"));
        extras.put("a.HomeCateAct", new Intent().putExtra("tag", "9"));
        extras.put("a.LifeAct", new Intent().putExtra("id", "1").putExtra("distince", "1.2"));
        extras.put("a.MainActivity", new Intent().putExtra("isaudit", "0"));
        extras.put("a.PostCommentAct", new Intent().putExtra("id", "1").putExtra("type", "shopOrder"));
        extras.put("a.SettingAct", new Intent().putExtra("type", "0"));
        extras.put("a.ShopCateAct", new Intent().putExtras(navData));
        extras.put("a.TbDesAct", new Intent().putExtra("url", "https://item.shop-service.example/t1"));
        extras.put("a.TopFileDesActivity", new Intent().putExtra("id", "1").putExtra("type", "2"));
        extras.put("a.WHShopAct", new Intent().putExtra("type", "cart"));
        extras.put("a.WhGoodsAct", new Intent().putExtra("id", "w1"));
        extras.put("MyWeb", new Intent().putExtra("url", "https://h5.shop-service.example/").putExtra("title", "余额明细"));
        extras.put("AuthWebAct", new Intent().putExtra("url", "https://auth.shop-service.example/"));
        // For these screens, the check is that a title text is shown.
        Map<String, String> titles = new HashMap<>();
        titles.put("a.MassageCenterAct", "消息中心");
        titles.put("a.BrandSettledAct", "品牌入驻");
        titles.put("a.RedPackAct", "红包");
        titles.put("a.ShopActivity", "店铺");
        titles.put("a.WhGoodsList", "商品列表");
        String[] shots = {"a.MassageCenterAct", "a.GoodsWarehouseAct", "a.ShoperCenterAct", "ZxingActivity"};

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        Set<String> opened = new HashSet<>();
        for (ActivityInfo info : declared) {
            if (!info.name.startsWith(pkg + ".")) {
                continue; // a library's own screen
            }
            // Strips the package and its dot, so that, for example, the package name followed by
            // .a.GoodsAct becomes a.GoodsAct.
            String name = info.name.substring(pkg.length() + 1);
            if (name.equals("a.FeizhuAct")) {
                continue; // its layout id is 0 and nothing starts it: setContentView(0) would throw
            }
            // The copy constructor keeps setClassName from changing the intent stored in the map,
            // and names without extras get a plain intent.
            Intent intent = new Intent(extras.getOrDefault(name, new Intent())).setClassName(pkg, info.name);
            // setup drives the activity through create, start and resume, and the idle then runs
            // the work those steps posted.
            Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            opened.add(name);
            if (name.startsWith("wxapi.")) {
                continue; // WeChat's entry points only hand its intent to the SDK; they have no layout
            }
            ViewGroup content = a.findViewById(android.R.id.content);
            // The screen's name is the failure message, so a broken screen is named in the report.
            assertTrue(name, content.getChildCount() > 0 && content.getChildAt(0).getVisibility() == View.VISIBLE);
            if (titles.containsKey(name)) {
                assertTrue(name, Ui.shows(a, titles.get(name)));
            }
            if (java.util.Arrays.asList(shots).contains(name)) {
                screenshot(a, name);
            }
        }
        // Every key of both maps must have matched a declared activity, so a misspelled or renamed
        // key fails instead of going unused.
        assertTrue(opened.containsAll(extras.keySet()) && opened.containsAll(titles.keySet()));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void submit(Activity a, String message) {
        a.findViewById(R.id.f_shoper_submit).performClick();
        // The latest toast must be exactly this message, showing that the form stopped at that
        // field.
        assertEquals(message, Ui.lastToast());
    }

    /** Taps the photo, which opens the picker; the picker's result comes back with a picture file. */
    private static void pickPhoto(Activity a, Fragment f, int photo, String kept) throws Exception {
        // the picker ignores a tap that comes within 0.8 s (of the wall clock) of the one before
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        a.findViewById(photo).performClick();
        // The tap starts the picker for a result, and that intent is kept so the result can answer
        // it.
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(open);
        // The picker's result only needs a path to an existing file.
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(picture.getPath());
        // RESULT_OK with the one item, packed the way PictureSelector packs its own results, is
        // delivered to the activity that asked.
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Waits until the named fragment field is set, which happens once the upload has given
        // back a url.
        assertTrue(Ui.waitFor(() -> ReflectionHelpers.getField(f, kept) != null));
    }

    /** A by-product for the eye: the screen as a PNG under the build folder's screenshots/. */
    private static void screenshot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        // The config qualifier fixes the window at 360x740 dp at xhdpi, so the bitmap comes out
        // 720x1480 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Output goes under the build.dir system property, or under target when it is unset.
        File out = new File(System.getProperty("build.dir", "target"), "screenshots/" + name + ".png");
        // The absolute form keeps getParentFile from returning null for a relative path.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
