/*
 * Lays out children left to right in rows, wrapping when the next child would pass the content
 * width; setAdapter fills it with one view per label. onMeasure and onLayout share arrange, which
 * only sizes on the first pass and places children on the second. Both passes therefore wrap at
 * the same points as long as they are given the same width.
 */
package luotuo.zyxz.cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.toolbox.adapter.ChipListAdapter;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换到下一行。
 */
public class AutoFlowLayout extends ViewGroup {

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 清空原有子视图，并为适配器的每个标签添加一个视图。
     */
    public void setAdapter(ChipListAdapter adapter) {
        removeAllViews();
        for (int pos = 0; pos < adapter.getCount(); pos++) {
            addView(adapter.createView(pos));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width means there is no limit, so every child stays on one row; otherwise
        // padding is taken off the offered width.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = arrange(maxWidth, false);
        setMeasuredDimension(
                resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * 逐行排列可见的子视图，宽度用完时换行；返回 {所用宽度, 总高度}，layout 为 true 时摆放子视图。
     */
    private int[] arrange(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth(), height = child.getMeasuredHeight();
            // The x > 0 check keeps a child wider than the row on its own row rather than leaving
            // an empty row before it; e.g. with maxWidth 100 and widths 60 then 50, 60 + 50 > 100,
            // so the second child moves to x = 0 on the next row.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x, top = getPaddingTop() + y;
                child.layout(left, top, left + width, top + height);
            }
            x += width;
            rowHeight = Math.max(rowHeight, height);
            usedWidth = Math.max(usedWidth, x);
        }
        // The height is the rows already finished plus the last row; with no visible children the
        // result is {0, 0}.
        return new int[]{usedWidth, y + rowHeight};
    }
}
