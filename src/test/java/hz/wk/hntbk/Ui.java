package hz.wk.hntbk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hz.wk.hntbk.a.LoginActivity;
import hz.wk.hntbk.server.StandInServer;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/** What the tests do as the user: start screens, wait for replies, find texts, tap. */
public final class Ui {
    private Ui() {
    }

    /** Starts the stand-in server once; the app's HTTP layer is pointed at it. */
    public static String server() {
        return StandInServer.start();
    }

    /** Idles the main looper until the condition holds or about ten seconds have passed. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Ends what a test left running (requests under way, timers, the pages it opened), as the end of its
     * process would, so that none of it reaches the screens of the next test.
     */
    public static void settle() {
        settleRequests();
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        hz.wk.hntbk.manager.ActivityManager.getInstance().getActivityStack().clear();
        shadowOf(Looper.getMainLooper()).idle();
        server();
    }

    /** Points the app at a closed port of this machine, so that its next requests fail as with no network. */
    public static void offline() throws IOException {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("hntbk.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Waits, as a user looking at the screen would, until the replies of what is under way have arrived. */
    private static void settleRequests() {
        waitFor(Ui::requestsDone);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view drawn on white, once the pictures that fade in from its first drawing on have faded in. */
    public static Bitmap drawn(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    /** The user's pull on the list: the layout's own refresh listener runs. */
    public static void pull(SwipeRefreshLayout sw) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            sw.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(sw)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With no network, a pull on the list (where one is given) stops its spinner and the next page
     * fails; back online, a tap on the failed footer asks for that page again.
     */
    public static void failedNextPageRetried(SwipeRefreshLayout pulled, RecyclerView rv) throws IOException {
        offline();
        if (pulled != null) {
            pull(pulled);
            org.junit.Assert.assertTrue(waitFor(() -> !pulled.isRefreshing()));
        }
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        org.junit.Assert.assertTrue(waitFor(() -> {
            rv.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rv.scrollToPosition(ad.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ad.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail;
        }));
        server();
        rv.findViewHolderForAdapterPosition(ad.getItemCount() - 1).itemView.performClick();
    }

    /** True when no request of the app is under way (its reply, if any, is posted to the main looper). */
    public static boolean requestsDone() {
        okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClassName("hz.wk.hntbk", cls.getName());
        T activity = Robolectric.buildActivity(cls, i).setup().get();
        settleRequests();
        return activity;
    }

    /** The activity the given one started last, as a class name, or null. */
    public static String next(Activity from) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Every shown TextView text below the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    public static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** The first shown TextView with exactly the given text, else the first that contains it. */
    public static TextView find(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, null, views);
        TextView part = null;
        for (TextView v : views) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
            if (part == null && v.getText().toString().contains(text)) {
                part = v;
            }
        }
        return part;
    }

    public static void tap(Activity a, String text) {
        settleRequests();
        TextView v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(a.getWindow().getDecorView()));
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View v, List<String> texts, List<TextView> views) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (texts != null) texts.add(((TextView) v).getText().toString());
            if (views != null) views.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts, views);
        }
    }

    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the user would (SMS code, then login) and keeps the token where the app reads it. */
    public static String login(String phone) throws IOException {
        server();
        post("login/sendyzm", "{\"phonenum\":\"" + phone + "\"}");
        JSONObject r = post("login/login", "{\"phonenum\":\"" + phone + "\",\"yzm\":\""
                + StandInServer.smsCode(phone) + "\",\"logintype\":\"1\"}");
        String token = r.getJSONObject("data").getString("token");
        Hawk.put("token", token);
        Hawk.put("accountid", r.getJSONObject("data").getJSONObject("logininfo").getString("accountid"));
        com.example.tc.a.Latte.init(org.robolectric.RuntimeEnvironment.getApplication()).putToken(token);
        return token;
    }

    /** Types the phone number and the SMS code it was sent into the login screen, as the user reads it. */
    public static void phoneAndCode(LoginActivity a, String phone) {
        ((EditText) a.findViewById(R.id.login_phone)).setText(phone);
        TextView get = a.findViewById(R.id.identify_get);
        get.performClick();
        org.junit.Assert.assertTrue(waitFor(() -> get.getText().toString().startsWith("获取中")));
        ((EditText) a.findViewById(R.id.identify_code)).setText(StandInServer.smsCode(phone));
    }

    /** Fills the price range of the filter popup that shows and confirms it. */
    public static void priceRange(String low, String high) {
        View pop = app().getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.pop_price_low)).setText(low);
        ((TextView) pop.findViewById(R.id.pop_price_high)).setText(high);
        pop.findViewById(R.id.pop_price_btn).performClick();
    }

    /** Signs in through the app's login screen by phone and SMS code, as the user does. */
    public static void signIn(String phone) {
        LoginActivity a = start(LoginActivity.class, null);
        phoneAndCode(a, phone);
        a.findViewById(R.id.login_btn).performClick();
        org.junit.Assert.assertTrue(waitFor(a::isFinishing));
    }

    /** A call to the stand-in server with the stored token, as the app sends it. */
    public static JSONObject post(String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server() + "/api/v1/" + path)
                .post(RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")));
        if (Hawk.get("token") != null) b.addHeader("authorization", "Bearer " + Hawk.get("token"));
        try (okhttp3.Response resp = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().newCall(b.build()).execute()) {
            return JSON.parseObject(resp.body().string());
        }
    }

    static ShadowApplication app() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
    }
}
