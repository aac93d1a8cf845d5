/*
 * Draws WheelAdapter items in rows of itemHeight around the view's middle, with the current item
 * in the centre row between two lines. A drag adds to offset, and each half row dragged moves
 * currentItem by one, notifying the change listener. Release or cancel snaps back by zeroing
 * offset. A press without movement beyond touch slop reports the row under the finger to the click
 * listener.
 */
package com.example.administrator.biqu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.administrator.biqu.utils.DensityUtil;

/**
 * Vertical wheel of text items from a WheelAdapter; the middle row is the current item. Dragging
 * moves it one row per item height, a tap reports the item under the finger.
 */
public class WheelView extends View {
    /**
     * With wrap_content the view is five rows high.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private WheelAdapter adapter;
    private int currentItem;
    private float offset, lastY, downY;
    private boolean moved;
    private OnWheelChangedListener changedListener;
    private OnWheelClickedListener clickedListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are 40 dp high; drag, tap and draw positions all use this height.
        itemHeight = DensityUtil.dip2px(context, 40);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.dip2px(context, 16));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter restarts at item 0 without calling the change listener.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // An out-of-range index is clamped; asking for 10 with 5 items selects 4. The listener is
        // called only when the item actually changes.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            if (changedListener != null) changedListener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListener = listener;
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        // The two lines frame the centre row, half a row above and below the middle.
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        if (adapter == null) return;
        // Draws rows -3..+3, one more on each side than the five visible rows, so a row sliding in
        // during a drag is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            // Subtracting half of (descent + ascent) centres the text vertically on its row
            // centre, which the drag offset shifts.
            float y = cy + i * itemHeight + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) return false;
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = y;
                moved = false;
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += y - lastY;
                lastY = y;
                if (Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) moved = true;
                // Each half item dragged past the middle moves the current item by one.
                while (offset > itemHeight / 2f && currentItem > 0) {
                    // Example: itemHeight 120 and offset 70 becomes offset -50 with the previous
                    // item current. At the first or last item the loops stop, and offset keeps
                    // growing until release.
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved && event.getAction() == MotionEvent.ACTION_UP && clickedListener != null) {
                    // The tap is mapped to a row relative to the middle. With height 600 and
                    // itemHeight 120, a tap at y 450 gives round(150 / 120) = 1, the item after
                    // the current one. The current item itself does not change.
                    int index = currentItem + Math.round((y - getHeight() / 2f) / itemHeight);
                    if (index >= 0 && index < adapter.getItemsCount()) clickedListener.onItemClicked(this, index);
                }
                // The wheel snaps back to the current row at once, without animation.
                offset = 0;
                invalidate();
                break;
        }
        // All events are consumed while an adapter is set, so the view keeps receiving the whole
        // gesture.
        return true;
    }
}
