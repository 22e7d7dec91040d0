/*
 * Supplies the pages of a ViewPager, each a QuranListFragment whose list mode depends on its
 * position. The page count and the tab titles both come from the headers list passed in.
 */
package com.pelrivex.waktusolat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrivex.waktusolat.fragment.QuranListFragment;

import java.util.ArrayList;

public class QuranPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = QuranPagerAdapter.class.getSimpleName();

    private ArrayList<String> mHeaders;

    public QuranPagerAdapter(FragmentManager fragmentManager, ArrayList<String> headers) {
        super(fragmentManager);

        mHeaders = headers;
    }

    @Override
    public Fragment getItem(int position) {
        // 101 lists the surahs, 102 lists the juz
        switch (position) {
            // Only index 0 builds the surah list. Every other index, including any past 1 when
            // more headers are given, builds the juz list.
            case 0:
                return QuranListFragment.newInstance(101);
            default:
                return QuranListFragment.newInstance(102);
        }

    }

    @Override
    public int getCount() {
        // The page count equals the header count, so getPageTitle stays within the list.
        return mHeaders.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mHeaders.get(position);
    }
}
