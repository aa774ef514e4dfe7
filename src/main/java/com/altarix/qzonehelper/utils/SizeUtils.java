/*
 * Converts dp to pixels and reads the current screen width in pixels.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸工具
 */
public class SizeUtils {

    public static float dp2Px(Resources resources, float dp) {
        // Pixels equal dp times the display density, so 16 dp gives 32 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
