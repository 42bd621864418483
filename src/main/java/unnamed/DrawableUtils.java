/*
 * Builds rounded-rectangle GradientDrawables that are either filled with one colour or drawn as a
 * transparent outline in that colour.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawable创建工具类
 */
public class DrawableUtils {


    /**
     * 创建圆角Drawable
     * @param radius : 圆角大小
     * @param color : 颜色
     * @param padding ：实心或空心
     * @param strokeWidth ：线条宽度
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean padding, int strokeWidth){
        // setCornerRadii takes four corners as x,y pairs, so all eight entries get the same radius
        // to give four equal circular corners.
        float[] outerRadii = new float[8];
        outerRadii[0] = radius;
        outerRadii[1] = radius;
        outerRadii[2] = radius;
        outerRadii[3] = radius;
        outerRadii[4] = radius;
        outerRadii[5] = radius;
        outerRadii[6] = radius;
        outerRadii[7] = radius;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(outerRadii);
        // When padding is true the shape is filled and its stroke width is set to 0; when false
        // the fill is transparent and only a strokeWidth border in color shows.
        drawable.setColor(padding ? color : Color.TRANSPARENT);
        // 边框宽度和颜色
        drawable.setStroke(padding ? 0 : strokeWidth, color);

        return drawable;
    }
}
