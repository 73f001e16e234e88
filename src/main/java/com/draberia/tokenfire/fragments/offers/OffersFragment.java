/*
 * Hosts a two-tab offers screen, with a TabLayout above a ViewPager whose pages come from
 * OffersPagerAdapter. onCreateView links the tabs to the pager, adds the two labelled tabs and
 * styles them. It then sizes the adapter from the tab count, so the tabs must be added before the
 * adapter is built. Selecting a tab moves the pager to the matching page.
 */
package com.draberia.tokenfire.fragments.offers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.OffersPagerAdapter;

public class OffersFragment extends Fragment implements TabLayout.OnTabSelectedListener {
	@BindView(R.id.offers_tablayout) TabLayout tabLayout;
	@BindView(R.id.offers_pager) ViewPager viewPager;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View giftsView = inflater.inflate(R.layout.fragment_offers, container, false);
		ButterKnife.setDebug(true);
		ButterKnife.bind(this, giftsView);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.addTab(tabLayout.newTab().setText("Hot Offers"));
		tabLayout.addTab(tabLayout.newTab().setText("Offerwalls"));
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
		// Converts 3dp to pixels using the screen density; e.g. density 2.0 gives a 6px indicator.
		tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
		tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.grayLight),
				ContextCompat.getColor(getActivity(), R.color.white));
		// The page count is read from the tab count at this point, after the two addTab calls.
		OffersPagerAdapter offersPagerAdapter = new OffersPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(offersPagerAdapter);
		tabLayout.addOnTabSelectedListener(this);
		return giftsView;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Keeps the pager in step with the tab the user taps, using the tab's index as the page
		// index.
		viewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
