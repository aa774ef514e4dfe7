/*
 * Loads a paged list of signatures from a web page, parses the HTML with jsoup into Sign objects
 * and shows them in a RecyclerView that can be swiped at both ends. refreshData builds the page
 * URL from mType and mPage, starts an xUtils GET and shows the spinner. Each request gets its own
 * HttpCallBack holding the page it asked for, so its response is applied to that page. Page 1
 * replaces the list and later pages are appended. The callback casts the adapter set in
 * attachData, so that adapter must exist before any response arrives.
 */
package com.altarix.qzonehelper.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.constant.AppConstant;
import com.altarix.qzonehelper.model.Sign;
import com.altarix.qzonehelper.ui.adapter.SignAdapter;
import com.altarix.qzonehelper.ui.decoration.DividerItemDecoration;
import com.altarix.qzonehelper.utils.LogUtils;
import com.altarix.qzonehelper.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SignFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Key under which the signature type is kept in the fragment arguments.
     */
    private static final String Type = "Type";

    private final String Tag = SignFragment.class.getSimpleName();

    private String mType;
    private String mUrl;
    private int mPage;
    private SwipyRefreshLayout mRefreshLayout;
    private View mWaitingView;
    private RecyclerView mSignView;

    /**
     * The type travels in the arguments bundle rather than a field, so Android can restore it when
     * it re-creates the fragment.
     */
    public static SignFragment getInstance(String type) {
        SignFragment fragment = new SignFragment();

        Bundle bundle = new Bundle();
        bundle.putString(Type, type);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void getArgument() {
        // With no arguments, mType stays null.
        if (getArguments() != null) {
            mType = getArguments().getString(Type);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Pages are numbered from 1, and page 1 is the one that clears the list when it loads.
        mPage = 1;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipyRefreshLayout) mRootView.findViewById(R.id.srl);
        mSignView = (RecyclerView) mRootView.findViewById(R.id.rv_sign);
        mWaitingView = mRootView.findViewById(R.id.tv_waiting);
    }

    @Override
    protected void attachData() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSignView.setLayoutManager(manager);
        mSignView.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL));
        // mListener must implement OnSignFragmentInteractionListener, or this cast throws
        // ClassCastException.
        mSignView.setAdapter(new SignAdapter(mContext,
                (OnSignFragmentInteractionListener) mListener));
    }

    @Override
    protected void refreshData() {
        // The URL is DATA_SOURCE, then mType, then the list_url string resource filled with mPage,
        // joined by StringUtils.getString.
        mUrl = StringUtils.getString(
                AppConstant.DATA_SOURCE,
                mType,
                getString(R.string.list_url, mPage));
        RequestParams requestParams = new RequestParams(mUrl);
        // mPage is copied into the callback now, so a later swipe that changes mPage does not
        // change which page this response counts as.
        x.http().get(requestParams, new HttpCallBack(mPage));
        // Each callback path below turns the spinner off again.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top swipe restarts at page 1 and the list is replaced once it loads; a bottom swipe
        // asks for the next page. For example, after pages 1 and 2 have loaded, a bottom swipe
        // sets mPage to 3.
        switch (direction) {
            case TOP:
                mPage = 1;
                break;
            case BOTTOM:
                mPage += 1;
                break;
        }
        refreshData();
    }

    /**
     * Callback for one GET request; page is the page number that request asked for.
     */
    private class HttpCallBack implements Callback.CommonCallback<String> {

        private int page;

        public HttpCallBack(int index) {
            page = index;
        }

        @Override
        public void onSuccess(String result) {
            List<Sign> list = getListFromHtml(result);
            // An empty or failed parse leaves the current list untouched, and mPage steps back so
            // the next swipe asks for this page again.
            if (list != null && list.size() > 0) {
                // Only page 1 clears the adapter, so a top swipe replaces the list while later
                // pages extend it.
                if (page == 1) {
                    ((SignAdapter) mSignView.getAdapter()).clear();
                }
                ((SignAdapter) mSignView.getAdapter()).addAll(list);
            } else {
                LogUtils.e(mContext, Tag, "解析html返回null或者size为0");
                pageNotLoaded();
            }
            mRefreshLayout.setRefreshing(false);
            mWaitingView.setVisibility(View.GONE);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtils.e(mContext, Tag, StringUtils.getString("网络请求失败:", ex.getMessage()));
            pageNotLoaded();
            mRefreshLayout.setRefreshing(false);
            mWaitingView.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            LogUtils.d(mContext, Tag, StringUtils.getString("网络请求取消:", cex.getMessage()));
            pageNotLoaded();
            mRefreshLayout.setRefreshing(false);
            mWaitingView.setVisibility(View.GONE);
        }

        @Override
        public void onFinished() {
            LogUtils.d(mContext, Tag, StringUtils.getString("网络请求结束:"));
            // The spinner and the waiting view are hidden here as well, so they end up hidden
            // however the request ended.
            mRefreshLayout.setRefreshing(false);
            mWaitingView.setVisibility(View.GONE);
        }

        /**
         * A page that did not load is asked for again by the next swipe up.
         */
        private void pageNotLoaded() {
            // For example, if page 3 fails, mPage becomes 2 and the next bottom swipe asks for 3
            // again. Page 1 is left alone because a top swipe resets to 1 anyway.
            if (page > 1) {
                mPage = page - 1;
            }
        }

        /**
         * Turns each element with class qqsignature_list_box into one Sign, in page order. Any
         * exception ends the loop: a missing element, a count that is not an integer, or fewer
         * than three li items. Items parsed before that point are still returned. The result is
         * never null, but it is empty when nothing parsed.
         */
        private List<Sign> getListFromHtml(String content) {
            List<Sign> result = new ArrayList<>();
            try {
                Document doc = Jsoup.parse(content);
                Elements feeds = doc.getElementsByClass("qqsignature_list_box");

                for (Element element : feeds) {

                    // The text comes from div03, with div01 as the fallback. html() keeps any
                    // inner markup, and only <br> tags are removed from it.
                    Element signElement = element.select("div[class=div03]").first();
                    if (signElement == null) {
                        signElement = element.select("div[class=div01]").first();
                    }
                    String sign = signElement.html();
                    sign = sign.replace("<br>", "");


                    Element descElement = element.select("div[class=div02 member_comment]").first();
                    // The avatar URL is the src of the img inside the link inside div.l of the
                    // member_comment block.
                    Element imgElement = descElement.select("div[class=l]").first();
                    imgElement = imgElement.select("a[href]").first();
                    imgElement = imgElement.select("img[src]").first();
                    String imageUrl = imgElement.attr("src");

                    Element actElementNew = descElement.select("div[class=r]").first();
                    Elements actElements = actElementNew.select("li");

                    // The first three li items of div.r give, in order, the like, dislike and
                    // favourite counts, each read from the em inside span.number.
                    int like = 0, dislike = 0, favourite = 0;
                    for (int i = 0; i < 3; i++) {
                        Element actElement = actElements.get(i);
                        actElement = actElement.select("span[class=number]").first();
                        actElement = actElement.select("em").first();
                        switch (i) {
                            case 0:
                                like = Integer.valueOf(actElement.text());
                                break;
                            case 1:
                                dislike = Integer.valueOf(actElement.text());
                                break;
                            case 2:
                                favourite = Integer.valueOf(actElement.text());
                                break;
                        }
                    }
                    Sign data = new Sign(imageUrl, sign, like, dislike, favourite);
                    result.add(data);
                }
            } catch (Exception e) {
                LogUtils.e(mContext, Tag, "无法解析html");
            }
            return result;
        }
    }

    /**
     * The host's listener is cast to this type and handed to SignAdapter; onClipboardSet is
     * declared for the adapter to call.
     */
    public interface OnSignFragmentInteractionListener extends OnFragmentInteractionListener {

        void onClipboardSet();

    }
}
