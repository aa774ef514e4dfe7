/*
 * Shows a list of signatures for one category, with the category's URL segment and name taken from
 * the launching intent. Four rank tabs (recommend, new, hot, favourite) each reset to page 1 and
 * start a GetSourceTask download with this activity as listener. Successful responses are parsed
 * with Jsoup into Sign objects in mSignList, the same list SignAdapterOld displays, and the
 * adapter is then notified. A bar under the tabs animates to the selected tab. Responses whose URL
 * does not belong to the current rank are ignored, so a quick tab switch does not mix lists.
 */
package com.altarix.qzonehelper.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.model.Sign;
import com.altarix.qzonehelper.task.GetSourceTask;
import com.altarix.qzonehelper.ui.adapter.SignAdapterOld;
import com.altarix.qzonehelper.utils.LogUtils;
import com.altarix.qzonehelper.utils.SizeUtils;
import com.altarix.qzonehelper.utils.StringUtils;
import com.altarix.qzonehelper.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * class CategoryActivity
 */
public class CategoryActivity extends BaseActivity implements GetSourceTask.NetListener {
    private static final String LOG_TAG = CategoryActivity.class.getSimpleName();
    private SignAdapterOld mSignAdapter;
    private List<Sign> mSignList;
    private String mCategory;
    private String mCategoryName;
    /**
     * Reset to 1 on every rank change; a page of 1 makes analysisHtml clear the list before
     * parsing.
     */
    private int mPage;
    /**
     * One of the RANK_ constants; it indexes ranks for the URL and also gives the tab position for
     * the select bar.
     */
    private int mRank;
    /**
     * Rank URL segments loaded from resources; their order must match the RANK_ constants and the
     * tab order.
     */
    private String[] ranks;
    private int mSelectWidth;
    private int mSelectOffset;
    private View mSelectBarView;
    /**
     * Tab the bar currently sits under, used as the start point of the next animation.
     */
    private int mPrePosition;
    private static final int RANK_RECOMMEND = 0;
    private static final int RANK_NEW = 1;
    private static final int RANK_HOT = 2;
    private static final int RANK_FAVOURITE = 3;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        mCategory = intent.getStringExtra(AppConstant.INTENT_CATEGORY_URL);
        mCategoryName = intent.getStringExtra(AppConstant.INTENT_CATEGORY_NAME);
    }

    @Override
    protected void initData() {
        // The adapter is built over this list, so analysisHtml changes it in place rather than
        // replacing it.
        mSignList = new ArrayList<>();
        ranks = getResources().getStringArray(R.array.rank);
        mPage = 1;
        mRank = RANK_RECOMMEND;
        // The request URL joins the data source, category, rank segment and page-formatted
        // list_url, giving the prefix and list_N.html pattern that loadingSuccess relies on.
        String path = StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank], getString(R.string.list_url, mPage));
        getSource(path);

        // For example, a 1080-pixel-wide screen with four ranks gives a width of 270 and an offset
        // of (1080 - 1080) / 2 / 4 = 0.
        mSelectWidth = SizeUtils.getScreenWidth(mContext) / ranks.length;
        mSelectOffset = (SizeUtils.getScreenWidth(mContext) - (ranks.length * mSelectWidth)) / 2 / ranks.length;
        mPrePosition = 0;

    }

    @Override
    protected int setLayoutViewId() {
        return R.layout.activity_catagory;
    }

    @Override
    protected void initView() {

    }

    protected void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View vBack = findViewById(R.id.iv_title_left);

        tvTitle.setText(mCategoryName);
        setOnClickListener(vBack);
    }

    @SuppressLint("NewApi")
    protected void initContent() {
        View tvRecommend = findViewById(R.id.tv_recommend);
        View tvNew = findViewById(R.id.tv_new);
        View tvHot = findViewById(R.id.tv_hot);
        View tvfavourite = findViewById(R.id.tv_favourite);
        mSelectBarView = findViewById(R.id.v_select);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Positions the bar by translation on API 11 and up, and by left margin on older
            // versions; the margin path requires a LinearLayout parent.
            mSelectBarView.setTranslationX(mSelectOffset);
        } else {
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mSelectBarView.getLayoutParams();
            layout.leftMargin = mSelectOffset;
            mSelectBarView.setLayoutParams(layout);
        }
        ViewGroup.LayoutParams layout = mSelectBarView.getLayoutParams();
        // Makes the bar exactly one tab wide.
        layout.width = mSelectWidth;
        mSelectBarView.setLayoutParams(layout);

        setOnClickListener(tvRecommend, tvNew, tvHot, tvfavourite);
    }

    @Override
    protected void attachData() {
        ListView listView = (ListView) findViewById(R.id.lv_sign);
        mSignAdapter = new SignAdapterOld(mContext, mSignList, mCategoryName);
        mSignAdapter.setListView(listView);
        listView.setAdapter(mSignAdapter);
        listView.setOnItemClickListener(mSignAdapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Each tab resets to page 1, moves the bar and starts a new download; earlier downloads
        // still finish, but loadingSuccess drops their results.
        String path;
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_recommend:
                mRank = RANK_RECOMMEND;
                mPage = 1;
                moveSelectBar(mRank);
                path = StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank], getString(R.string.list_url, mPage));
                getSource(path);
                break;

            case R.id.tv_new:
                mRank = RANK_NEW;
                mPage = 1;
                moveSelectBar(mRank);
                path = StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank], getString(R.string.list_url, mPage));
                getSource(path);
                break;
            case R.id.tv_hot:
                mRank = RANK_HOT;
                mPage = 1;
                moveSelectBar(mRank);
                path = StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank], getString(R.string.list_url, mPage));
                getSource(path);
                break;
            case R.id.tv_favourite:
                mRank = RANK_FAVOURITE;
                mPage = 1;
                moveSelectBar(mRank);
                path = StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank], getString(R.string.list_url, mPage));
                getSource(path);
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void loadingStart(String path) {
        // Runs on GetSourceTask's worker thread, as does loadingProgress, so both only log.
        LogUtils.d(mContext, LOG_TAG, "start loading:", path);
    }

    @Override
    public void loadingProgress(String path, int size, int total) {
        LogUtils.d(mContext, LOG_TAG, "loading:", size, " total:", total, path);
    }

    @Override
    public void loadingSuccess(String path, String info) {
        LogUtils.d(mContext, LOG_TAG, "loading success:", path);
        // A response for a rank that is no longer selected is dropped.
        if (!path.startsWith(StringUtils.getString(AppConstant.DATA_SOURCE, mCategory, ranks[mRank]))) {
            return;
        }
        // The page comes from the URL, for example ".../list_3.html" gives 3; with no match it
        // stays 1, which clears the list.
        int page = 1;
        Pattern p = Pattern.compile("list_([0-9]*).html");
        Matcher m = p.matcher(path);
        if (m.find()) {
            page = Integer.valueOf(m.group(1));
        }
        // The list may have changed even when the page failed to parse, so the adapter is always
        // refreshed.
        boolean canUse = analysisHtml(info, page);
        // Parse failures are only logged; whatever was added before the failure remains in the
        // list.
        if (!canUse) {
            LogUtils.e(mContext, LOG_TAG, "无法解析html:", path);
        }
        mSignAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadingFailed(String path, int flag) {
        // Only logs; the list and adapter are left unchanged.
        LogUtils.d(mContext, LOG_TAG, "loading failed,reason:", flag, "--", path);
        int page = 1;
        Pattern p = Pattern.compile("list_([0-9]*).html");
        Matcher m = p.matcher(path);
        if (m.find()) {
            page = Integer.valueOf(m.group(1));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPause(mContext);
    }

    private void moveSelectBar(int position) {
        // The bar's position is (2p + 1) * offset + p * width; with width 270 and offset 0, moving
        // from tab 0 to tab 2 animates from 0 to 540 over 200 ms.
        float x = (mPrePosition * 2 + 1) * mSelectOffset + mPrePosition * mSelectWidth;
        float toX = (position * 2 + 1) * mSelectOffset + position * mSelectWidth;
        ObjectAnimator.ofFloat(mSelectBarView, "translationX", x, toX).setDuration(200).start();

        mPrePosition = position;
    }

    /**
     * getSource
     *
     * @param path url
     */
    private void getSource(String path) {
        // A new task is created per request because an AsyncTask runs only once; the empty params
        // leave the URL unchanged.
        GetSourceTask detailTask = new GetSourceTask(mContext, this, GetSourceTask.LoadEnum.GET, path, "");
        detailTask.execute();
    }

    /**
     * Each "qqsignature_list_box" element becomes one Sign built from the div03 text, the image
     * src, and the numbers in the first three li items. A missing element or a non-numeric count
     * throws inside the loop; the exception is swallowed and the method returns false, keeping any
     * signs added before it.
     */
    private boolean analysisHtml(String info, int page) {
        boolean result = false;
        if (page == 1) {
            mSignList.clear();
        }
        Document doc = Jsoup.parse(info);
        Elements feeds = doc.getElementsByClass("qqsignature_list_box");
        try {
            for (Element element : feeds) {
                Element childElement = element.select("div[class=div03]").first();
                String subject = childElement.text();
                subject.replaceAll("\\S", "");

                childElement = element.select("div[class=div02 member_comment]").first();
                Element imgElement = childElement.select("div[class=l]").first();
                imgElement = imgElement.select("a[href]").first();
                imgElement = imgElement.select("img[src]").first();
                String imgUrl = imgElement.attr("src");
                Element actElementNew = childElement.select("div[class=r]").first();
                Elements actElement = actElementNew.select("li");
                int like = 0;
                int dislike = 0;
                int favourite = 0;
                // Positions 0, 1 and 2 map to like, dislike and favourite; fewer than three li
                // items throws and ends parsing.
                for (int i = 0; i < 3; i++) {
                    Element elementVal = actElement.get(i);
                    elementVal = elementVal.select("span[class=number]").first();
                    elementVal = elementVal.select("em").first();

                    switch (i) {
                        case 0:
                            like = Integer.valueOf(elementVal.text());
                            break;
                        case 1:
                            dislike = Integer.valueOf(elementVal.text());
                            break;
                        case 2:
                            favourite = Integer.valueOf(elementVal.text());
                            break;
                    }
                }

                Sign data = new Sign(imgUrl, subject, like, dislike, favourite);
                mSignList.add(data);
            }
            // Also true when the page contains no boxes, which leaves an empty list on page 1.
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
