/*
 * ListView adapter over a caller-owned list of Sign items. Each row shows its text in one of three
 * forms, chosen by the Sign's content type: 0 for raw, 1 for traditional and 2 for special via
 * StringParser. It also shows like, dislike and favorite counts. The three form buttons write the
 * type back into the Sign and refresh the whole list, so the choice survives recycling. The send
 * button carries its Sign in its tag and opens PopupShareActivity with the category as title and
 * the text in the chosen form.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.IntentConstant;
import com.altarix.qzonehelper.enums.EventEnum;
import com.altarix.qzonehelper.model.Sign;
import com.altarix.qzonehelper.ui.activity.PopupShareActivity;
import com.altarix.qzonehelper.utils.ActivityUtils;
import com.altarix.qzonehelper.utils.StringParser;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.List;

public class SignAdapterOld extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context mContext;
    private List<Sign> mList;
    private ListView mListView;
    private String mCategory;

    /**
     * The list is kept by reference, so changes made through it elsewhere show up after
     * notifyDataSetChanged.
     */
    public SignAdapterOld(Context context, List<Sign> list, String category) {
        mContext = context;
        mList = list;
        mCategory = category;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Sign getItem(int position) {
        return position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_sign, parent, false);
            holder = new ViewHolder();
            holder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
            holder.contentVeiw = (TextView) convertView.findViewById(R.id.tv_content);
            holder.sendVeiw = convertView.findViewById(R.id.iv_send);
            holder.likeVeiw = (TextView) convertView.findViewById(R.id.tv_like);
            holder.dislikeVeiw = (TextView) convertView.findViewById(R.id.tv_dislike);
            holder.favouriteVeiw = (TextView) convertView.findViewById(R.id.tv_favourite);
            // The send listener is set only when a view is inflated, since it is the adapter
            // itself and reads the current Sign from the tag on each click.
            holder.sendVeiw.setOnClickListener(this);

            holder.mJtBtn = (ImageView)convertView.findViewById(R.id.btn_jt);
            holder.mFtBtn =(ImageView)convertView.findViewById(R.id.btn_ft);
            holder.mHxBtn = (ImageView)convertView.findViewById(R.id.btn_hx);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Sign sign = getItem(position);
        holder.contentVeiw.setTag(position);

        // The form listeners are replaced on every bind because they capture this row's position.
        // Listeners set at inflation would change the wrong Sign once the view is recycled.
        holder.mHxBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Type 2 is the special form. notifyDataSetChanged redraws every row, so this one
                // picks up its new text and icons.
                mList.get(position).setContentType(2);
                notifyDataSetChanged();
                UmengUtils.onEvent(mContext, EventEnum.ClickHot);
            }
        });

        holder.mFtBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mList.get(position).setContentType(1);
                notifyDataSetChanged();
                UmengUtils.onEvent(mContext, EventEnum.ClickComplex);
            }
        });

        holder.mJtBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mList.get(position).setContentType(0);
                notifyDataSetChanged();
                UmengUtils.onEvent(mContext, EventEnum.ClickSimple);
            }
        });

        if (sign != null) {

            int type = sign.getContentType();
            String text = sign.getContent();

            // The icon names run opposite to their use: the active form shows its *_unselected
            // drawable and the other two show *_selected. For example, type 1 gives jt_selected,
            // ft_unselected and hx_selected.
            if(type == 0){
                holder.contentVeiw.setText(text);

                holder.mJtBtn.setImageResource(R.drawable.jt_unselected);
                holder.mFtBtn.setImageResource(R.drawable.ft_selected);
                holder.mHxBtn.setImageResource(R.drawable.hx_selected);
            }else if(type == 1){
                String ft = StringParser.paresSimplifiedToTraditional(text);
                holder.contentVeiw.setText(ft);

                holder.mJtBtn.setImageResource(R.drawable.jt_selected);
                holder.mFtBtn.setImageResource(R.drawable.ft_unselected);
                holder.mHxBtn.setImageResource(R.drawable.hx_selected);
            }else if(type == 2){
                String hx = StringParser.paresSimplifiedToSpecial(text);
                holder.contentVeiw.setText(hx);

                holder.mJtBtn.setImageResource(R.drawable.jt_selected);
                holder.mFtBtn.setImageResource(R.drawable.ft_selected);
                holder.mHxBtn.setImageResource(R.drawable.hx_unselected);
            }
            // A type other than 0, 1 or 2 sets no text or icons, so a recycled row keeps its
            // previous ones, while the counts are always refreshed.
            holder.likeVeiw.setText(String.valueOf(sign.getLike()));
            holder.dislikeVeiw.setText(String.valueOf(sign.getDislike()));
            holder.favouriteVeiw.setText(String.valueOf(sign.getFavorite()));
            // onClick reads this tag, so the send view must have been bound to a non-null Sign
            // before it is tapped.
            holder.sendVeiw.setTag(sign);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        // The Sign comes from the tag set in getView, and its text is converted here with the same
        // type rules as the displayed row.
        Sign sign = (Sign) v.getTag();
        String signStr = sign.getContent();
        int type = sign.getContentType();
        Intent intent = new Intent();
        intent.setClass(mContext, PopupShareActivity.class);
        // The category name given to the constructor becomes the share title.
        intent.putExtra(IntentConstant.INTENT_TITLE, mCategory);

        if(type == 1){
            signStr = StringParser.paresSimplifiedToTraditional(signStr);
        }else if(type == 2){
            signStr = StringParser.paresSimplifiedToSpecial(signStr);
        }
        intent.putExtra(IntentConstant.INTENT_SUMMARY, signStr);
        // A fixed link is sent as the share target URL, and the Sign's image goes as the share
        // image.
        intent.putExtra(IntentConstant.INTENT_TARGET_URL, "http://zhushou.360.cn/detail/index/soft_id/2640444?recrefer=SE_D_%E8%89%BA%E6%9C%AF%E7%AD%BE%E5%90%8D");
        intent.putExtra(IntentConstant.INTENT_IMAGE_URL, sign.getImage());
        ActivityUtils.jump(mContext, intent);
    }

    /**
     * Caches a row's views in its tag. The form buttons mJtBtn, mFtBtn and mHxBtn stand for types
     * 0, 1 and 2.
     */
    private class ViewHolder {
        private ImageView portraitView;
        private TextView contentVeiw;
        private View sendVeiw;

        private TextView likeVeiw;
        private TextView dislikeVeiw;
        private TextView favouriteVeiw;

        private ImageView mJtBtn;
        private ImageView mFtBtn;
        private ImageView mHxBtn;
    }
}
