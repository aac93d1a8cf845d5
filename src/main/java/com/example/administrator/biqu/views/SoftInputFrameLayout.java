/*
 * Frame layout that can lift its first child upward by a custom bottom offset. setCustomBottom
 * stores the offset and requests a new layout pass. onLayout then places that child from (0,
 * -offset) to (width, height - offset), keeping its full height but moving it up. For example,
 * with a height of 1000 and an offset of 300 the child spans -300 to 700. An offset of zero
 * restores normal FrameLayout layout.
 */
package com.example.administrator.biqu.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可通过自定义底部偏移量将第一个子视图整体上移的布局.
 */
public class SoftInputFrameLayout extends FrameLayout {

    /**
     * 主要将自定义的值放给他
     */
    private int mBottom;

    public SoftInputFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SoftInputFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftInputFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SoftInputFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void setCustomBottom(int bottom) {
        this.mBottom = bottom;
        // Triggers a new layout pass so onLayout applies the new offset.
        requestLayout();
    }

    /**
     * 这个方法 不要去调用它 这个方法 是内部调用的 只需要赋值就可以了*
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A nonzero offset requires at least one child, because getChildAt(0) is used directly.
        if (mBottom != 0) {
            //获取的是 第一层布局的 第一个孩子
            View childAt = getChildAt(0);
            //把第一个孩子按偏移量上移 重新设定位置
            childAt.layout(0,-mBottom,right-left,bottom-top-mBottom);
        }else{
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
