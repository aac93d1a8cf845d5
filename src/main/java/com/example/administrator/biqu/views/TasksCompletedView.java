/*
 * Draws a grey ring, a pink arc over it for progress on a 0..100 scale starting at 12 o'clock, the
 * whole percentage at the centre and an optional description below. setProgress stores both values
 * and asks for a redraw; onDraw derives every size from the view's current width and height.
 */
package com.example.administrator.biqu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.biqu.utils.DensityUtil;

/**
 * Round download progress: a grey ring filled clockwise from the top for progress on a 0..100
 * scale, the percentage in the middle and the description below it.
 */
public class TasksCompletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private float progress;
    private String des;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = DensityUtil.dip2px(context, 6);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress, String des) {
        this.progress = progress;
        this.des = des;
        // postInvalidate can be called from a thread other than the UI thread, such as one
        // reporting download progress.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius leaves a ring width of margin on the shorter side. For a 200×200 view with an
        // 18 px ring, the radius is 100 - 18 = 82.
        float radius = Math.min(cx, cy) - ringWidth;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFFFF4081);
        // Starts at -90°, the top, and sweeps clockwise. For example, progress 45 sweeps 162°;
        // values above 100 draw a full ring.
        canvas.drawArc(oval, -90, 360 * Math.min(progress, 100) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextSize(radius / 2.5f);
        // The text baseline is at the centre, so the percentage sits just above it. The value is
        // truncated, not rounded: 99.9 shows "99%".
        canvas.drawText((int) progress + "%", cx, cy, paint);
        if (des != null) {
            paint.setTextSize(radius / 5);
            // The description's baseline is radius / 2.5 below the centre, beneath the percentage.
            canvas.drawText(des, cx, cy + radius / 2.5f, paint);
        }
    }
}
