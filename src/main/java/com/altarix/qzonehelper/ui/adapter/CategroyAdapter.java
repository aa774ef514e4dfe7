/*
 * Each tile is drawn with the shared category drawable, rounded by BitmapUtils and labelled with
 * its name. onItemClick acts as the grid's click listener and uses the same list. Item 0, which
 * has no URL, opens a market page. Any other item starts CategoryActivity with its URL and name
 * and logs an analytics event.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.ui.activity.CategoryActivity;
import com.altarix.qzonehelper.utils.ActivityUtils;
import com.altarix.qzonehelper.utils.BitmapUtils;
import com.altarix.qzonehelper.utils.SizeUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter of the categories: a first "pro" item, then one item per R.array.category entry.
 */
public class CategroyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Activity mActivity;
    private Context mContext;
    private List<Categroy> mList;

    public CategroyAdapter(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        init();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Categroy getItem(int position) {
        // An out-of-range position gives null instead of throwing, and both getView and
        // onItemClick check for it.
        return position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs only
        // when a new row is inflated.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_categroy, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            holder.nameVeiw = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Categroy categroy = getItem(position);
        if (categroy != null) {
            // The tile bitmap is decoded and rounded with a 12 dp radius on every bind, recycled
            // views included.
            holder.imageView.setImageBitmap(BitmapUtils.getRoundCorner(BitmapUtils.getBitmap(mContext, categroy.image), (int) SizeUtils.dp2Px(mContext.getResources(), 12), 1, 3));
            holder.nameVeiw.setText(categroy.name);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Categroy categroy = getItem(position);
        if (categroy != null) {
            // Position 0 is the pro entry, whose secondUrl is null, so it goes to the market
            // instead of CategoryActivity.
            if (position == 0) {
                ActivityUtils.jumpToMarket(mActivity, "com.chenming.fonttypefacedemo");
            } else {
                Intent intent = new Intent();
                intent.setClass(mContext, CategoryActivity.class);
                intent.putExtra(AppConstant.INTENT_CATEGORY_URL, categroy.secondUrl);
                intent.putExtra(AppConstant.INTENT_CATEGORY_NAME, categroy.name);
                ActivityUtils.jump(mContext, intent);
                Map<String, String> map = new HashMap<>();
                // The analytics map carries the category URL under the literal key "category:",
                // colon included.
                map.put("category:", categroy.secondUrl);
                UmengUtils.onEvent(mContext, EventEnum.ClickCategory, map);
            }
        }
    }

    private void init() {
        mList = new ArrayList<>();
        // 第一项是专业签名，其余按 "名称;地址" 读取分类，图片都用同一张
        mList.add(new Categroy(R.drawable.category, "专业签名", null));
        for (String s : mContext.getResources().getStringArray(R.array.category)) {
            String[] categoryDetail = s.split(";");
            // An entry without exactly one ';' is dropped, so the positions after 0 follow only
            // the valid entries.
            if (categoryDetail.length == 2) {
                mList.add(new Categroy(R.drawable.category, categoryDetail[0], categoryDetail[1]));
            }
        }
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView nameVeiw;
    }

    /**
     * One grid tile: drawable id, display name and the URL passed to CategoryActivity, null for
     * the pro entry. The fields are set only in the constructor.
     */
    private class Categroy {
        private int image;
        private String name;
        private String secondUrl;

        Categroy(int image, String name, String secondUrl) {
            this.image = image;
            this.name = name;
            this.secondUrl = secondUrl;
        }
    }
}
