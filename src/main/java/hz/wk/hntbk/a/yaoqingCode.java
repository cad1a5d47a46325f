/*
 * Shows the user's invite details. One GET request returns the invite code, a copy link and a QR
 * image address, which fill the code label, the QR image view and two copy-to-clipboard handlers.
 * The file also holds a local QR path: createQRCodeWithLogo runs syncEncodeQRCode on an AsyncTask,
 * which turns a ZXing bit matrix into a bitmap. addLogoToQRCode then stamps a centred logo on that
 * bitmap, and the shared HINTS map configures every encode.
 */
package hz.wk.hntbk.a;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.GetinviteinfoData;

import java.util.EnumMap;
import java.util.Map;

import okhttp3.Call;

public class yaoqingCode extends BaseActivity {
    private TextView copy, link, code;
    private ImageView qrCodeImg;


    /**
     * Encodes content as UTF-8 at error correction level H, which keeps the code readable with
     * part of it covered by the logo. The margin of 0 means the writer adds no blank border.
     */
    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_yaoqing;
    }

    @Override
    public void initView() {
        copy = findViewById(R.id.a_yaoqing_copy);
        link = findViewById(R.id.a_yaoqing_link);
        code = findViewById(R.id.a_yaoqing_code);
        qrCodeImg = findViewById(R.id.iv_english_logo);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initListener() {
        getCodeInfo();
    }

    private void getCodeInfo() {
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://api.shop.example/api/v1/account/getinviteinfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            GetinviteinfoData data = JSON.toJavaObject(jsonObject, GetinviteinfoData.class);
                            if (data.getCode() == 0) {
                                // Both copy handlers are attached only after a code-0 response, so
                                // this class handles no taps before then or after a failed
                                // request. Each handler captures the parsed data and copies its
                                // field at tap time.
                                link.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ClipboardManager cmbCopy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmbCopy.setText(data.getData().getCopypath());
                                        Toast.makeText(yaoqingCode.this, "复制成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                code.setText(data.getData().getInvitecode());
                                copy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ClipboardManager cmbCopy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmbCopy.setText(data.getData().getInvitecode());
                                        Toast.makeText(yaoqingCode.this, "复制成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The QR shown is the server-provided image, loaded with a 200 ms
                                // cross-fade, not one built by createQRCodeWithLogo.
                                Glide.with(yaoqingCode.this)
                                        .load(data.getData().getQrcodepath())
                                        .transition(DrawableTransitionOptions.withCrossFade(200))
                                        .into(qrCodeImg);
                            }
                        } catch (Exception e) {
                            Log.e("", "");
                        }
                    }
                });
    }

    /**
     * Off the main thread, decodes the ic_logo resource and encodes content at 150 dp, converted
     * to pixels, black on white. onPostExecute then shows the bitmap, or shows a failure toast
     * when encoding or logo drawing returned null.
     */
    private void createQRCodeWithLogo(String content) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                return syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(yaoqingCode.this, 150), Color.BLACK, Color.WHITE, logoBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    qrCodeImg.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(yaoqingCode.this, "生成带logo的英文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    /**
     * Returns a size-by-size bitmap with the logo on it, or null when the encode or bitmap work
     * throws, for example when content does not fit a QR code at level H.
     */
    public static Bitmap syncEncodeQRCode(String content, int size, int codeColor, int backgroundColor, Bitmap logo) {
        Bitmap qrCode = null;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);

            // Pixels are stored row by row, so with size 300 the array holds 90000 colours and
            // module (x 5, y 2) lands at index 2 * 300 + 5 = 605. A set bit gets codeColor and a
            // clear bit gets backgroundColor.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = codeColor;
                    } else {
                        pixels[y * size + x] = backgroundColor;
                    }
                }
            }

            Bitmap bitmapCode = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmapCode.setPixels(pixels, 0, size, 0, 0, size, size);
            qrCode = addLogoToQRCode(bitmapCode, logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrCode;
    }


    /**
     * If either input is null the code bitmap comes back unchanged, so a missing logo still yields
     * a plain QR code.
     */
    private static Bitmap addLogoToQRCode(Bitmap bitmapCode, Bitmap bitmapLogo) {
        if (bitmapCode == null) {
            return bitmapCode;
        }

        if (bitmapLogo == null) {
            return bitmapCode;
        }

        int bitmapCodeWidth = bitmapCode.getWidth();
        int bitmapCodeHeight = bitmapCode.getHeight();

        int bitmapLogoWidth = bitmapLogo.getWidth();
        int bitmapLogoHeight = bitmapLogo.getHeight();

        // The logo is scaled to one fifth of the code width, and the same factor on both axes
        // keeps its aspect ratio. A 300 px code and a 120 px logo give 300 / 5 / 120 = 0.5, so the
        // logo is drawn 60 px wide.
        float scaleFactor = bitmapCodeWidth * 1.0f / 5 / bitmapLogoWidth;

        Bitmap bitmap = Bitmap.createBitmap(bitmapCodeWidth, bitmapCodeHeight, Bitmap.Config.ARGB_8888);


        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmapCode, 0, 0, null);
            // Scaling about the centre keeps the logo centred. With the numbers above it is drawn
            // at (90, 90) in scaled space, which maps to 150 + 0.5 * (90 - 150) = 120, so it
            // covers 120 to 180 on each axis. Integer halving can shift odd sizes by one pixel.
            canvas.scale(scaleFactor, scaleFactor, bitmapCodeWidth / 2, bitmapCodeHeight / 2);

            canvas.drawBitmap(bitmapLogo, (bitmapCodeWidth - bitmapLogoWidth) / 2, (bitmapCodeHeight - bitmapLogoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }

        return bitmap;
    }
}
