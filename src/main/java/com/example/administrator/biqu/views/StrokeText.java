/*
 * Draws the text's Layout once in a 2 dp dark stroke, then lets TextView draw the normal fill on
 * top, which gives the text an outline. The stroke pass repeats TextView's own padding and
 * vertical-gravity offset so both passes line up.
 */
package com.example.administrator.biqu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.example.administrator.biqu.utils.DensityUtil;

/**
 * TextView whose text gets a dark outline: the text layout is drawn once stroked before the
 * normal fill.
 */
public class StrokeText extends TextView {
    private static final int STROKE_COLOR = 0xFF5A2A00;
    private final float strokeWidth;

    public StrokeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp converted to pixels once.
        strokeWidth = DensityUtil.dip2px(context, 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            // getPaint is the paint TextView draws with. Its style is set back to FILL after the
            // stroke pass, and TextView sets the text colour again when it draws, so the stroke
            // colour does not carry into the fill.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(STROKE_COLOR);
            // Example: view height 100, extended paddings 10 and 10, gives box 80. A layout 40
            // high with centred gravity then starts at 10 + (80 - 40) / 2 = 30.
            int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int top = getExtendedPaddingTop();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (layout.getHeight() < box && gravity != Gravity.TOP)
                top += gravity == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
            canvas.save();
            // Compound padding left includes any left drawable, matching where TextView draws the
            // text.
            canvas.translate(getCompoundPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        // The fill covers the inner half of the stroke, so only the outline outside the glyphs
        // stays visible.
        super.onDraw(canvas);
    }
}
