/*
 * Builds solid-colour rectangle drawables with rounded corners.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    /**
     * 四角同一圆角半径的纯色矩形
     */
    public static GradientDrawable createRectangleGradientDrawable(int radius, int color) {
        // Starts with no per-corner radii and then sets one radius for all four corners; for
        // example, radius 8 rounds each corner by 8 pixels.
        GradientDrawable drawable = createRectangleGradientDrawable((float[]) null, color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * @param radii 左上、右上、右下、左下各两个半径（共8个值）
     */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // For example, {r,r,r,r,0,0,0,0} rounds only the top corners.
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }
}
