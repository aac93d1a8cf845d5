/*
 * Adds a coloured "♥" TextView at the bottom centre on each addFavor call. The heart animates
 * upward by most of the layout's height, drifts a random distance sideways, grows and fades, and
 * removes itself when the animation ends. Each call creates its own independent heart.
 */
package com.example.administrator.biqu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Floating hearts of the like button: each heart starts at the bottom centre, drifts up sideways
 * while fading out and then removes itself.
 */
public class HeartLayout extends FrameLayout {
    private static final int[] COLORS = {0xFFFF4081, 0xFFFF9800, 0xFF8BC34A, 0xFF03A9F4, 0xFFE040FB};
    private final Random random = new Random();

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final TextView heart = new TextView(getContext());
        heart.setText("♥");
        heart.setTextSize(28);
        // One of five colours is chosen at random for each heart.
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.setScaleX(0.6f);
        heart.setScaleY(0.6f);
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .scaleX(1.2f).scaleY(1.2f)
                .alpha(0)
                .setDuration(2500 + random.nextInt(1000))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing each finished heart stops repeated taps from piling up
                        // invisible views.
                        removeView(heart);
                    }
                });
    }
}
