/*
 * An image view that can tie one measured side to the other by a ratio and clip its drawing to a
 * rectangle with rounded corners. The two-argument constructor reads the corner radii through init
 * and reads the ratio attributes. onMeasure applies the ratio, onLayout records the final size,
 * and onDraw uses that size to build the clipping path. If both a width and a height ratio are
 * set, measuring throws.
 */
package hz.wk.hntbk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import hz.wk.hntbk.R;

public class ScaleImageView extends AppCompatImageView {

    /**
     * Serves as the fallback for unset radius attributes and as the marker for a corner with no
     * radius of its own. A corner set explicitly to 0 is therefore also replaced by radius.
     */
    private int defaultRadius=0;

    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;

    private float heightScale = 0;
    private float widthScale = 0;

    /**
     * Size from the last layout pass, read by onDraw; both are 0 until onLayout runs.
     */
    float width, height;

    public ScaleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // 1. 获取 attrs
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        // A default of 0 means the ratio is unset.
        widthScale = arrays.getFloat(R.styleable.ScaleImageView_widthScale, 0);
        heightScale = arrays.getFloat(R.styleable.ScaleImageView_heightScale, 0);
        arrays.recycle();
    }

    /**
     * Reads only the ratio attributes. init is not called here, so every corner radius keeps the
     * default 0 and the corners draw square.
     */
    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1. 获取 attrs
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        widthScale = arrays.getFloat(R.styleable.ScaleImageView_widthScale, 0);
        heightScale = arrays.getFloat(R.styleable.ScaleImageView_heightScale, 0);
        arrays.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18 the view draws in software, because clipPath is not supported on a
        // hardware-accelerated canvas there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, defaultRadius);
        leftTopRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_leftTopRadius, defaultRadius);
        rightTopRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_rightTopRadius, defaultRadius);
        rightBottomRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_rightBottomRadius, defaultRadius);
        leftBottomRadius = array.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_leftBottomRadius, defaultRadius);
        // A corner still equal to defaultRadius takes the shared radius, so per-corner values
        // override it. For example, radius 8dp with leftTopRadius unset gives a top-left of 8dp,
        // while leftTopRadius 4dp keeps 4dp.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        array.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With neither ratio set in the layout, the view is measured square from its width.
        if (widthScale == 0 && heightScale == 0) {
            // The assignment stays in the field, so later measure passes keep the square ratio as
            // well.
            heightScale  = 1;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Because the square default applies only when both ratios are 0, this throws only when
        // the layout set both widthScale and heightScale.
        if (widthScale != 0 && heightScale != 0) {
            throw new IllegalArgumentException("宽高比例只能设置一个");
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // widthScale derives the width from the measured height, and heightScale derives the
        // height from the width, truncated by the int cast. For example, width 300 with
        // heightScale 0.5 gives 300 x 150, and height 200 with widthScale 1.5 gives 300 x 200.
        if (widthScale != 0) {
            setMeasuredDimension((int)( height * widthScale), height);
        } else if (heightScale != 0) {
            setMeasuredDimension(width, (int)(width * heightScale));
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆角图片，这个过程就是设置圆角矩形区域
        int maxLeftRadius=Math.max(leftTopRadius,leftBottomRadius);
        int maxRightRadius=Math.max(rightTopRadius,rightBottomRadius);
        int minWidth=maxLeftRadius+maxRightRadius;

        int maxTopRadius=Math.max(leftTopRadius,rightTopRadius);
        int maxBottomRadius=Math.max(leftBottomRadius,rightBottomRadius);
        int minHeight=maxTopRadius+maxBottomRadius;

        // Too small for the radii, so the image draws unclipped. A height exactly equal to
        // minHeight also skips clipping.
        if (width < minWidth || height <= minHeight) {
            super.onDraw(canvas);
            return;
        }
        // The path runs clockwise from where the top-left curve ends. Each quadTo uses the corner
        // point as its control, so every corner is a quadratic curve rather than a circular arc.
        Path path=new Path();
        path.moveTo(leftTopRadius,0);
        path.lineTo(width-rightTopRadius,0);
        //设置右上角的圆弧
        path.quadTo(width,0,width,rightTopRadius);
        path.lineTo(width,height-rightBottomRadius);
        //设置右下角的圆弧
        path.quadTo(width,height,width-rightBottomRadius,height);
        path.lineTo(leftBottomRadius,height);
        //设置左下角的圆弧
        path.quadTo(0,height,0,height-leftBottomRadius);
        path.lineTo(0,leftTopRadius);
        //设置左上角的圆弧
        path.quadTo(0,0,leftTopRadius,0);
        // The clip must be set before super.onDraw so that the image is drawn only inside the
        // path.
        canvas.clipPath(path);
        super.onDraw(canvas);

    }
}
