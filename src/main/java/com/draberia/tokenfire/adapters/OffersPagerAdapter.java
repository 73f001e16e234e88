/*
 * Supplies the offers screen's pager with its pages and tab titles. The count comes from the
 * constructor, and getItem and getPageTitle only test for position 0, so position 0 is the hot
 * offers tab and every later position is an offerwalls tab.
 */
package com.draberia.tokenfire.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draberia.tokenfire.fragments.offers.customOffers.CustomOffersTab;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;

/**
 * The offers screen's pages: the hot offers, then the offerwalls.
 */
public class OffersPagerAdapter extends FragmentStatePagerAdapter {
    private final int numberOfTabs;

    public OffersPagerAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new CustomOffersTab() : new OfferwallsTab();
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Hot Offers" : "Offerwalls";
    }
}
