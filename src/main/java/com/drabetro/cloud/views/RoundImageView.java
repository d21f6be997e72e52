/*
 * Clips an ImageView to a rounded rectangle of its current size. The radius is read once, in
 * pixels, from DIMEN_4DP when the view is built, so it stays fixed through later resizes while the
 * rectangle follows the new size.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.xjmty.hmrmtzx.R;

/**
 * 圆角图片，圆角半径 DIMEN_4DP
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
