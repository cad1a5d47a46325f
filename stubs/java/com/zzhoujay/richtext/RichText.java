// Replacement for RichText (com.zzhoujay.richtext, not served here), written from the app's calls:
// from(html).urlClick(listener).into(textView) shows the HTML in the TextView with clickable links,
// and its <img> pictures loaded through Glide.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichText {
    private final String source;
    private OnUrlClickListener urlClickListener;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /** Pictures are cached by Glide, which needs no directory set here. */
    public static void initCacheDir(Context context) {
    }

    /** Picture loads are Glide requests tied to the page's lifecycle, so nothing is left to free. */
    public static void recycle() {
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public RichText into(final TextView textView) {
        Html.ImageGetter images = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                final LevelListDrawable holder = new LevelListDrawable();
                Glide.with(textView).asBitmap().load(src).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth(), height = bitmap.getHeight();
                        int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (max > 0 && width > max) {
                            height = height * max / width;
                            width = max;
                        }
                        holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                        holder.setLevel(1);
                        holder.setBounds(0, 0, width, height);
                        textView.setText(textView.getText()); // lay the text out again around the picture
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
                return holder;
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, images, null));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(getURL())) super.onClick(widget);
                }
            }, start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
