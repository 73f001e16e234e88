/*
 * Hosts a two-tab pager, "Gifts" and "Your codes", and tells the hosting HomeActivity which tab is
 * showing. onCreateView binds the views, adds and styles both tabs, then attaches a
 * GiftsPagerAdapter and registers itself as the tab listener. Each selection moves the pager to
 * that page and sends a one-entry map to the activity's giftStoreFilterButtonObservation.
 */
package com.draberia.tokenfire.fragments.gifts;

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
import com.draberia.tokenfire.adapters.GiftsPagerAdapter;
import com.draberia.tokenfire.homeActivity.HomeActivity;

import java.util.HashMap;
import java.util.Map;

public class GiftsFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View giftsView = inflater.inflate(R.layout.fragment_gifts, container, false);

        ButterKnife.setDebug(true);
        ButterKnife.bind(this, giftsView);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("Gifts"));
        tabLayout.addTab(tabLayout.newTab().setText("Your codes"));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // Converts 3 dp to pixels; at density 2.0 this gives 6 px, and the int cast drops any
        // fraction.
        tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.grayLight),
                ContextCompat.getColor(getActivity(), R.color.white));

        // getTabCount() is read after both addTab calls, so the adapter is sized from the tabs
        // that exist at this point.
        GiftsPagerAdapter giftsPagerAdapter = new GiftsPagerAdapter(
                getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(giftsPagerAdapter);
        tabLayout.addOnTabSelectedListener(this);

        return giftsView;
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

        String selectedTabName = (String) tab.getText();

        showOrHideGiftStoreFilterButton(selectedTabName);
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) { }

    @Override public void onTabReselected(TabLayout.Tab tab) { }

    private void showOrHideGiftStoreFilterButton(String selectedTabName) {
        // The label must match the addTab text exactly; any other tab, including "Gifts", sends
        // "gifts".
        if (selectedTabName.equals("Your codes")) {
            sendNotificationForFragmentTransaction("yourCodes");
        } else {
            sendNotificationForFragmentTransaction("gifts");
        }
    }

    /**
     * The value goes under the key "giftStoreFilterButtonObservation"; the cast below throws
     * ClassCastException unless the host is a HomeActivity.
     */
    private void sendNotificationForFragmentTransaction(String notification) {
        Map<String, String> notificationData = new HashMap<>();
        notificationData.put("giftStoreFilterButtonObservation", notification);

        ((HomeActivity) getActivity()).giftStoreFilterButtonObservation.notifyObserver(notificationData);
    }

    @BindView(R.id.gifts_pager) ViewPager viewPager;
    @BindView(R.id.gifts_tablayout) TabLayout tabLayout;
}
