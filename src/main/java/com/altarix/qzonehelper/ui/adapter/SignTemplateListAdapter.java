/*
 * Shows one preview row per SignListItem, each rendering the same text, set through setText, in
 * that item's style. Row 0 is a one-stroke style drawn into a bitmap by singlePaintSign, with one
 * font for the first character and another for the rest. Other rows put the text on a TextView
 * with the item's Typeface. Every row also gets its item's background decoded and rounded by
 * BitmapUtils. isPad switches to fixed pixel sizes on screens of at least 6 inches diagonal.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.model.SignListItem;
import com.altarix.qzonehelper.utils.BitmapUtils;
import com.altarix.qzonehelper.utils.SizeUtils;

import java.util.List;

public class SignTemplateListAdapter extends BaseAdapter {

    /**
     * View types returned by getItemViewType; only position 0 uses TYPE_ONE_PAINT_SIGN.
     */
    private final int TYPE_ONE_PAINT_SIGN = 0;
    private final int TYPE_NORMAL_SIGN = 1;

    private String mContent;

    private List<SignListItem> mData;
    private Context mContext;

    public SignTemplateListAdapter(List<SignListItem> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        
        if (position == 0) {
            return TYPE_ONE_PAINT_SIGN;
        } else {
            return TYPE_NORMAL_SIGN;
        }
    }

    @Override
    public int getViewTypeCount() {
        
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a fresh row, so no state from another row
        // carries over.
        View v = LayoutInflater.from(mContext).inflate(R.layout.sign_item_layout, null);
        SignListItem item = mData.get(position);
        ImageView img = (ImageView) v.findViewById(R.id.template_img);
        TextView contentTv = (TextView) v.findViewById(R.id.template_content_tv);
        TextView styleNameTv = (TextView) v.findViewById(R.id.template_stylename_tv);
        styleNameTv.setText(item.getSignStyleName());
        if ( getItemViewType(position) == TYPE_NORMAL_SIGN ) {
            contentTv.setText(mContent);
            contentTv.setTypeface(item.getTypeface());
        } else if (getItemViewType(position) == TYPE_ONE_PAINT_SIGN ) {
            int xGap = mContext.getResources().getDimensionPixelSize(R.dimen.one_paint_x_gap);
            int yGap = mContext.getResources().getDimensionPixelSize(R.dimen.one_paint_y_gap);
            // mContent must be set through setText before this row binds, since singlePaintSign
            // calls length() on it.
            singlePaintSign(img, mContent, xGap, yGap);
        }

        Bitmap rawBp = BitmapFactory.decodeResource(mContext.getResources(), item.getBackGroundId());
        int radius = (int)SizeUtils.dp2Px(mContext.getResources(), 11);
        Bitmap roundCornerBp = BitmapUtils.getRoundCorner(rawBp, radius, 1, 2, 3, 3);
        ImageView roundCornerImg = (ImageView) v.findViewById(R.id.round_corner_imagview);
        roundCornerImg.setImageBitmap(roundCornerBp);
        return v;
    }

    private void singlePaintSign(ImageView imageView, String name, int baseXGap, int baseYGap) {

        int textSize;
        int curMeasuredWidth;
        int lastMeasuredWidth;
        int bitmapheight;
        int bitmapWidth;

        if (!isPad(mContext)) {
            textSize = mContext.getResources().getDimensionPixelSize(R.dimen.one_paint_text_size);
            // On phones the sizes scale with the text size. For example, a 40 px text size gives
            // offsets of 36 and 34 and a bitmap 180 px wide.
            curMeasuredWidth = (int)(textSize * 0.9f);
            lastMeasuredWidth = (int)(textSize * 0.85f);
            bitmapheight = 50;
            bitmapWidth = (int)(textSize * 4.5f);
        } else {
            bitmapWidth = 400;
            bitmapheight = 140;
            textSize = 120;
            curMeasuredWidth = 110;
            lastMeasuredWidth = 100;
        }
        
        // The bitmap height is baseYGap plus the fixed text height, and the text is drawn on a
        // baseline at the bottom edge.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, baseYGap + bitmapheight, Bitmap.Config.ARGB_8888);
        String firstName = mContent;
        // Only the first character gets the first font. For an empty name, firstName stays
        // mContent, which is that same empty text when called from getView.
        if(name.length() >= 1){
            firstName = name.substring(0, 1);
        }
        Paint contextPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        contextPaint.setTextSize(textSize);
        contextPaint.setColor(Color.BLACK);
        // When the first character matches this fixed string, it is drawn in the second font and
        // the second character's offset shrinks to lastMeasuredWidth.
        if("\ufffd\ufffd".equals(firstName)){
            contextPaint.setTypeface(Typeface.createFromAsset(
                    mContext.getAssets(),"two.ttf"));
            curMeasuredWidth = lastMeasuredWidth;
        } else {
            contextPaint.setTypeface(Typeface.createFromAsset(
                    mContext.getAssets(),"one.ttf"));
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(firstName, baseXGap, baseYGap + bitmapheight, contextPaint);

        // Every later character uses the second font, whatever the first character was.
        contextPaint.setTypeface(Typeface.createFromAsset(
                mContext.getAssets(),"two.ttf"));
        String lastName;
        for(int i = 1; i < name.length(); i++){
            lastName = name.substring(i, i+1);
            int marginleft;
            // Character 1 sits at curMeasuredWidth and character i ≥ 2 at i × lastMeasuredWidth.
            // With the pad values 110 and 100, characters 1, 2 and 3 start 110, 200 and 300 px
            // right of baseXGap. Drawing past the bitmap width is clipped.
            if(i==1){
                marginleft = curMeasuredWidth;
            }else{
                marginleft = i * lastMeasuredWidth;
            }
            canvas.drawText(lastName, baseXGap + marginleft, baseYGap + bitmapheight, contextPaint);
        }
        imageView.setImageBitmap(bitmap);
    }

    public final static boolean isPad(Context context){
        boolean isPad = false;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The diagonal in inches comes from pixels over dpi on each axis. For example, 1080×1920
        // at 480 dpi gives 2.25 and 4 inches, about 4.59 inches, so not a pad.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        if (screenInches >= 6.0) {
            isPad = true;
        }
        return isPad;
    }

    /**
     * Replaces the text shown by every row and redraws; s must be non-null.
     */
    public void setText(CharSequence s) {
        mContent = s.toString();
        notifyDataSetChanged();
    }
}
