/*
 * Image helpers for decoding a drawable resource and for clipping a bitmap to a rounded rectangle
 * in which only chosen corners are rounded. The corner routine first draws an opaque mask and then
 * paints the source through it.
 */
package com.altarix.qzonehelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片工具
 */
public class BitmapUtils {

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 圆角图片，只有列出的角是圆角：1 左上，2 右上，3 左下，4 右下
     */
    public static Bitmap getRoundCorner(Bitmap bitmap, int radius, int... corners) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A new ARGB_8888 bitmap starts fully transparent, so only the mask drawn next can become
        // visible.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // 未列出的角补成直角
        boolean[] round = new boolean[5];
        for (int corner : corners) {
            if (corner >= 1 && corner <= 4) {
                round[corner] = true;
            }
        }
        // With a 100 by 100 bitmap, radius 10 and corners 1 and 2, squares fill (0,90)-(10,100)
        // and (90,90)-(100,100), so the top corners stay rounded and the bottom corners are
        // square.
        if (!round[1]) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!round[2]) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!round[3]) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!round[4]) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }

        // SRC_IN keeps the source pixels only where the mask is opaque, which clips the picture to
        // the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
