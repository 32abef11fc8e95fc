/*
 * Supplies the pages of the help screen's ViewPager, creating each page fragment lazily by
 * position and caching it. The page count comes from the constructor, and the page-change
 * callbacks do nothing.
 */
package com.hc.friendtrack.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hc.friendtrack.ui.fragment.HelpAddFriendFragment;
import com.hc.friendtrack.ui.fragment.HelpPathFragment;
import com.hc.friendtrack.ui.fragment.HelpSosFragment;

import java.util.HashMap;

/**
 * 帮助页适配器
 */
public class HelpPageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Maps each position to its fragment, so repeated getItem calls for the same position return
     * the same fragment.
     */
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    private int num;


    public HelpPageAdapter(FragmentManager fm, int num) {
        super(fm);
        this.num = num;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return num;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        if (fragment == null) {
            // Position 0 is add-friend help, 1 is path help and 2 is SOS help; any other position
            // leaves fragment null, null is cached, and getItem returns null for it.
            switch (position) {
                case 0:
                    fragment = HelpAddFriendFragment.newInstance("", "");
                    break;
                case 1:
                    fragment = HelpPathFragment.newInstance("", "");
                    break;
                case 2:
                    fragment = HelpSosFragment.newInstance("", "");
                    break;
            }
            mFragmentHashMap.put(position, fragment);
        }

        return fragment;
    }


    /**
     * These three methods are empty, so the adapter reacts to no page changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
