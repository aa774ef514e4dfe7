/*
 * Builds the pager tabs for sign categories read from R.array.category, each entry split into a
 * name and a second URL. Page 0 shows the first category, page 1 a fixed SignProFragment, and page
 * n ≥ 2 the category at index n - 1. The pager therefore has one page more than the parsed
 * categories, and getItem and getPageTitle share this index mapping.
 */
package com.altarix.qzonehelper.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altarix.qzonehelper.R;
import com.altarix.qzonehelper.ui.fragment.SignFragment;
import com.altarix.qzonehelper.ui.fragment.SignProFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends FragmentStatePagerAdapter {
    private Activity mActivity;
    private List<Category> mList;

    public CategoryAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        mActivity = activity;
        init();
    }

    @Override
    public Fragment getItem(int position) {
        // Example with three categories: pages 0, 1, 2 and 3 map to category 0, the pro page,
        // category 1 and category 2.
        return position < 1 ? SignFragment.getInstance(mList.get(position).secondUrl) :
                position == 1 ? new SignProFragment() : SignFragment.getInstance(mList.get(position - 1).secondUrl);
    }

    @Override
    public int getCount() {
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < 1 ? mList.get(position).name :
                position == 1 ? "专业签名" : mList.get(position - 1).name;
    }

    private void init() {
        mList = new ArrayList<>();

        String[] category = mActivity.getResources().getStringArray(R.array.category);
        for (String s : category) {
            // An entry that does not split into exactly two parts on ';' is skipped, so the page
            // count follows the valid entries only.
            String[] categoryDetail = s.split(";");
            if (categoryDetail.length == 2) {
                mList.add(new Category(categoryDetail[0], categoryDetail[1]));
            }
        }
    }

    private class Category {
        private String name;
        private String secondUrl;

        Category(String name, String secondUrl) {
            this.name = name;
            this.secondUrl = secondUrl;
        }
    }
}
