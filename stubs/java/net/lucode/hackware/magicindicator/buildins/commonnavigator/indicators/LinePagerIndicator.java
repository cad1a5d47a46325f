// Replacement for MagicIndicator's LinePagerIndicator (hackware1993, not served here): a line under the
// current title that slides and changes colour with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;   // as wide as the title view
    public static final int MODE_WRAP_CONTENT = 1; // as wide as the title's text
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = MODE_MATCH_EDGE;
    private List<Integer> colors;
    private List<View> titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Colour per page, in turn; one colour is used for all. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(List<View> titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) return;
        View title = titles.get(position);
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        float left = edge(title, true) + (edge(next, true) - edge(title, true)) * offset;
        float right = edge(title, false) + (edge(next, false) - edge(title, false)) * offset;
        if (colors != null && !colors.isEmpty()) {
            int n = colors.size();
            paint.setColor(ArgbEvaluatorHolder.eval(offset, colors.get(position % n), colors.get((position + 1) % n)));
        }
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }

    private float edge(View title, boolean left) {
        // In MODE_WRAP_CONTENT only TextView titles are narrowed to their text, so any other
        // title, ClipPagerTitleView among them, gets a line as wide as the whole view. The library
        // narrows every title that reports its content bounds.
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView t = (TextView) title;
            float half = t.getPaint().measureText(t.getText().toString()) / 2;
            float centre = title.getLeft() + title.getWidth() / 2f;
            return left ? centre - half : centre + half;
        }
        return left ? title.getLeft() : title.getRight();
    }
}
