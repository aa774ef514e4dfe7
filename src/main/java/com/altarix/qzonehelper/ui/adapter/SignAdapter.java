/*
 * RecyclerView adapter that lists Sign texts and lets each row switch between the raw text, a
 * traditional-character form and a special form produced by StringParser. A row can also copy its
 * shown text to the clipboard or mark a like. Data arrives through clear and addAll, and each
 * triggers a full refresh. Each SignHolder keeps the raw content so that every conversion starts
 * from it. Copy reports to the fragment listener before showing a confirmation dialog.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.model.Sign;
import com.altarix.qzonehelper.ui.fragment.SignFragment;
import com.altarix.qzonehelper.utils.DialogUtils;
import com.altarix.qzonehelper.utils.StringParser;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignHolder> {
    private List<Sign> mSignList;
    private Context mContext;
    /**
     * Called after each copy; it must be non-null, since onClick calls it without a check.
     */
    private SignFragment.OnSignFragmentInteractionListener mListener;

    public SignAdapter(Context context, SignFragment.OnSignFragmentInteractionListener listener) {
        mContext = context;
        mListener = listener;
        mSignList = new ArrayList<>();
    }

    /**
     * Clears the data and notifies, so the view never lays out rows that are gone.
     */
    public void clear() {
        mSignList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing; call clear first to swap in a new list.
     */
    public void addAll(List<Sign> signList) {
        mSignList.addAll(signList);
        notifyDataSetChanged();
    }

    @Override
    public SignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout params from item_sign's root are not
        // applied against the RecyclerView.
        return new SignHolder(View.inflate(parent.getContext(), R.layout.item_sign, null));
    }

    @Override
    public void onBindViewHolder(SignHolder holder, int position) {
        Sign sign = mSignList.get(position);
        if (sign != null) {
            // The raw content is stored on the holder so later button clicks convert from it and
            // not from the converted text already on screen.
            holder.content = sign.getContent();
            holder.signView.setText(holder.content);
            // A recycled holder may still show another row's selection.
            holder.setSelect(Type.Simplified);
        }
    }

    @Override
    public int getItemCount() {
        return mSignList == null ? 0 : mSignList.size();
    }

    class SignHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView signView;
        String content;
        ImageView simplifiedView;
        ImageView traditionalView;
        ImageView specialView;
        TextView praiseView;
        View copyView;

        public SignHolder(View itemView) {
            super(itemView);
            signView = (TextView) itemView.findViewById(R.id.tv_sign);
            simplifiedView = (ImageView) itemView.findViewById(R.id.iv_simplified);
            traditionalView = (ImageView) itemView.findViewById(R.id.iv_traditional);
            specialView = (ImageView) itemView.findViewById(R.id.iv_special);
            praiseView = (TextView) itemView.findViewById(R.id.tv_praise);
            copyView = itemView.findViewById(R.id.tv_copy);

            // setOnClickListener skips null views, so a layout that lacks one of these views still
            // binds the rest.
            setOnClickListener(simplifiedView, traditionalView, specialView, praiseView, copyView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_simplified:
                    // Converting from content each time means that switching from Traditional to
                    // Special never chains two conversions.
                    signView.setText(content);
                    setSelect(Type.Simplified);
                    break;

                case R.id.iv_traditional:
                    signView.setText(StringParser.paresSimplifiedToTraditional(content));
                    setSelect(Type.Traditional);
                    break;

                case R.id.iv_special:
                    signView.setText(StringParser.paresSimplifiedToSpecial(content));
                    setSelect(Type.Special);
                    break;

                case R.id.tv_praise:
                    // The like only changes this label; nothing is written to the Sign.
                    praiseView.setText("已赞");
                    break;

                case R.id.tv_copy:
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whichever form is currently displayed, not the raw content.
                    clip.setText(signView.getText());
                    mListener.onClipboardSet();
                    DialogUtils.showMessage(mContext, new String[]{"文字已经被复制到剪贴板"});
                    break;
            }
        }

        /**
         * All three icons are reset to normal before one is marked, so exactly one is selected
         * after each call.
         */
        private void setSelect(Type t) {
            simplifiedView.setImageResource(R.drawable.icon_simplified_normal);
            traditionalView.setImageResource(R.drawable.icon_traditional_normal);
            specialView.setImageResource(R.drawable.icon_special_normal);

            switch (t) {
                case Simplified:
                    simplifiedView.setImageResource(R.drawable.icon_simplified_select);
                    break;

                case Traditional:
                    traditionalView.setImageResource(R.drawable.icon_traditional_select);
                    break;

                case Special:
                    specialView.setImageResource(R.drawable.icon_special_select);
                    break;
            }
        }

        private void setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Which form of the sign text a row shows; setSelect uses it to pick the highlighted icon.
     */
    enum Type {
        Simplified,
        Traditional,
        Special
    }
}
