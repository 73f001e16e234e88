/*
 * Supplies the gifts screen's pager with its pages and tab titles. The page count is whatever the
 * caller passes, while getItem and getPageTitle only tell position 0 from the rest, so every
 * position after 0 gets a codes tab titled "Your codes".
 */
package com.draberia.tokenfire.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draberia.tokenfire.fragments.gifts.codes.GiftsCodesTab;
import com.draberia.tokenfire.fragments.gifts.store.GiftsStoreTab;

/**
 * The gifts screen's pages: the gift store, then the user's codes.
 */
public class GiftsPagerAdapter extends FragmentStatePagerAdapter {
    private final int numberOfTabs;

    public GiftsPagerAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new GiftsStoreTab() : new GiftsCodesTab();
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Gifts" : "Your codes";
    }
}
