/*
 * Shows the locally stored active gift stores in a two-column grid filtered by a country code,
 * with pull-to-refresh and a country dialog opened from HomeActivity's filter button. A refresh
 * starts a server fetch of stores and a background image download in parallel; both report to
 * update, which collects their status strings and rebuilds the grid only once both have arrived.
 * The country dialog also reports to update, as a map whose picked code retitles the button,
 * rebuilds the grid and is saved on the logged-in user. Redeeming a gift rebuilds the grid with
 * the saved code.
 */
package com.draberia.tokenfire.fragments.gifts.store;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.GiftStoreListAdapter;
import com.draberia.tokenfire.fragments.gifts.store.countries.GiftStoreCountriesDialog;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftsStoreTab extends Fragment implements Observer, GiftRedeemListener {
    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View giftsStoreView = inflater.inflate(R.layout.fragment_gifts_store, container, false);

        ButterKnife.setDebug(true);
        ButterKnife.bind(this, giftsStoreView);

        giftStoreTabViewModel = new GiftStoreTabViewModel(this, getActivity());
        // Worker threads can call update, so this handler on the main looper runs view changes on
        // the UI thread.
        mainHandler = new Handler(this.getContext().getMainLooper());
        // A second Observation on this fragment, given to the image loader so its notices reach
        // the same update method.
        cachingGiftStoreImagesObservation = new Observation(this);
        refreshingNotifications = new ArrayList<String>();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Starts two independent jobs. The grid is rebuilt only after both report back
                // (see update), so a notice left over from an earlier refresh is dropped first.
                refreshingNotifications.clear();
                giftStoreTabViewModel.fetchGiftStores();
                GiftStoreBackgroundImageLoader.getInstance()
                        .updateGiftStoreBackgroundImages(getActivity(), cachingGiftStoreImagesObservation);
            }
        });

        initializeRecyclerViewOrEmptyView();
        initializeGiftStoreCountries();

        return giftsStoreView;
    }

    private void initializeRecyclerViewOrEmptyView() {
        // With stores stored, the grid uses the country code saved on the logged-in user; with
        // none, the empty view is shown and the grid hidden.
        if (giftStoreTabViewModel.fetchActiveGiftStoresFromLocalDatabase().size() > 0) {
            initializeNewRecyclerView(giftStoreTabViewModel.getLoggedUser().getSelectedCountryCodeInGiftStore());
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is built on every call, so each country change, redeem or completed refresh
     * reloads the whole grid; this fragment is passed as its GiftRedeemListener.
     */
    private void initializeNewRecyclerView(String selectedCountryCode) {
        giftStoreListAdapter = new GiftStoreListAdapter(getActivity(), selectedCountryCode, this);
        recyclerView.setAdapter(giftStoreListAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    private void initializeGiftStoreCountries() {
        giftStoreCountriesDialog = new GiftStoreCountriesDialog(getActivity());
        // The dialog gets this fragment as observer; update handles its map carrying
        // "countriesFilterPicked".
        giftStoreCountriesDialog.setGiftStoreFilterButtonObservation(this);

        setupGiftStoreFilterButtonClickListener();
    }

    private void setupGiftStoreFilterButtonClickListener() {
        ((HomeActivity) getActivity()).getGiftStoreFilterButton().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Clicks are ignored while the host activity is finishing, so no dialog opens on a
                // closing activity.
                if (!getActivity().isFinishing()) {
                    giftStoreCountriesDialog.showGiftStoreCountriesDialog();
                }
            }
        });
    }


    private void processConnectionFaield(String snackbarMesssage) {
        Snackbar snackbar = Snackbar.make(getActivity().getWindow()
                        .getDecorView().findViewById(R.id.bottomBar),
                snackbarMesssage, BaseTransientBottomBar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Does nothing when detached or unbound; otherwise rebuilds the grid with the saved country
     * code.
     */
    @Override public void updateUIOnGiftRedeem() {
        if (getActivity() != null && recyclerView != null)
            initializeNewRecyclerView(giftStoreTabViewModel
                    .getLoggedUser().getSelectedCountryCodeInGiftStore());
    }

    // Notifications arrive either as a filter map or as a status string
    @Override
    public <GenericType> void update(GenericType data) {
        if (getActivity() != null) {
            try {
                // Each call takes one path by runtime type: a map passes this cast, while a string
                // fails it with a ClassCastException that the catch prints; the string cast below
                // does the reverse.
                Map<String, String> notificationData = (Map<String, String>) data;

                if (notificationData.get("countriesFilterPicked") != null) {
                    ((HomeActivity) getActivity()).getGiftStoreFilterButton()
                            .setText(notificationData.get("countriesFilterPicked"));

                    // The grid is rebuilt with the picked code directly, and the code is then
                    // saved so later rebuilds after redeem or refresh use it.
                    initializeNewRecyclerView(notificationData.get("countriesFilterPicked"));

                    giftStoreTabViewModel.getLoggedUser()
                            .setSelectedCountryCodeInGiftStore(notificationData.get("countriesFilterPicked"));
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }

            try {
                final String dataContent = (String) data;

                // All view work is posted to the main thread, so refreshingNotifications is only
                // changed there, as it is in onRefresh.
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (dataContent.equals("noInternetConnection")) {
                            swipeRefreshLayout.setRefreshing(false);
                            processConnectionFaield("No internet connection.");
                        }
                        else {
                            // Reload only once both the stores and their images are ready
                            if (dataContent.equals("giftStoreFetched") ||
                                    dataContent.equals("giftStoreImagesCached")) {
                                // Entries collect until both notices are present. If one never
                                // arrives, the next refresh starts with an empty list.
                                refreshingNotifications.add(dataContent);

                                // Example: "giftStoreImagesCached" arrives first and the list
                                // holds only it, so nothing happens; when "giftStoreFetched"
                                // follows, the spinner stops, the grid reloads and the list is
                                // emptied for the next round.
                                if(giftStoreTabViewModel.checkIfAllIsPreparedForReload(refreshingNotifications)) {
                                    swipeRefreshLayout.setRefreshing(false);

                                    initializeNewRecyclerView(giftStoreTabViewModel
                                            .getLoggedUser().getSelectedCountryCodeInGiftStore());

                                    refreshingNotifications.clear();
                                }
                            }

                            // "giftStoreNotFetched" only stops the spinner; the grid stays as it
                            // was.
                            if (dataContent.equals("giftStoreNotFetched"))
                                swipeRefreshLayout.setRefreshing(false);

                            if (dataContent.equals("noInternetConnection"))
                                swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    @BindView(R.id.gifts_store_empty) RelativeLayout emptyView;

    @BindView(R.id.gift_store_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.gift_store_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gift_store_empty_icon) ImageView imageView;
    @BindView(R.id.gift_store_linear_layout_holder) LinearLayout linearLayoutHolder;

    private GiftStoreCountriesDialog giftStoreCountriesDialog;
    private GiftStoreTabViewModel giftStoreTabViewModel;
    private GiftStoreListAdapter giftStoreListAdapter;
    private Observation cachingGiftStoreImagesObservation;
    private List<String> refreshingNotifications;

    private Handler mainHandler;
}
