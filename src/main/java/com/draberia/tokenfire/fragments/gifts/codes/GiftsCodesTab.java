/*
 * Shows the locally stored gift codes in a pull-to-refresh list, with an empty view when none are
 * stored. onCreate builds the view model with this fragment as observer, and onCreateView binds
 * the views, attaches the adapter to the gifts list and wires refresh to fetchGifts. The fetch
 * answers through update with a status string; "giftsFetched" reloads the list from the local
 * database. Becoming visible in the pager also reloads it.
 */
package com.draberia.tokenfire.fragments.gifts.codes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.CodesListAdapter;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.observing.Observer;

import java.util.ArrayList;
import java.util.List;

public class GiftsCodesTab extends Fragment implements Observer {
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, before onCreateView, because the refresh listener and
        // initializeListViewOrEmptyView both use it.
        giftCodesTabViewModel = new GiftCodesTabViewModel(this, getActivity());
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View giftsCodesView = inflater.inflate(R.layout.fragment_gifts_codes, container, false);

        ButterKnife.setDebug(true);
        ButterKnife.bind(this, giftsCodesView);

        // gifts is handed to the adapter here and later refilled in place by refreshListOfCodes,
        // which then calls notifyDataSetChanged.
        codesListAdapter = new CodesListAdapter(getActivity(), gifts);
        listView.setAdapter(codesListAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

            // Pull-to-refresh is only enabled while the list is scrolled to its top
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Top edge of the first child: 0 with no children, negative once the first row is
                // partly scrolled off. Example: firstVisibleItem 0 with top -12 disables refresh,
                // top 0 enables it.
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ?
                                0 : listView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                giftCodesTabViewModel.fetchGifts();
            }
        });

        initializeListViewOrEmptyView();

        return giftsCodesView;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this before onCreate, so the null check blocks an early reload; each
        // later switch to this tab reloads the codes.
        if (isVisibleToUser && giftCodesTabViewModel != null)
            refreshListOfCodes();
    }

    private void initializeListViewOrEmptyView() {
        // The database is read once here for the count and again inside refreshListOfCodes for the
        // rows.
        if (giftCodesTabViewModel.fetchGiftsFromLocalDatabase().size() > 0) {
            refreshListOfCodes();
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void refreshListOfCodes() {
        // Skipped when detached or when views are not bound yet, as when setUserVisibleHint fires
        // before onCreateView.
        if (getActivity() != null && swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            // Contents are replaced in place so the list object given to the adapter stays the
            // same.
            if (gifts.size() > 0) gifts.clear();
            gifts.addAll(giftCodesTabViewModel.fetchGiftsFromLocalDatabase());

            codesListAdapter.notifyDataSetChanged();
            listView.invalidateViews();
            listView.refreshDrawableState();
        }
    }

    /**
     * Anchors a short snackbar to the activity's bottomBar view, found through the window's decor
     * view.
     */
    private void processConnectionFaield(String snackbarMesssage) {
        Snackbar snackbar = Snackbar.make(getActivity().getWindow()
                        .getDecorView().findViewById(R.id.bottomBar),
                snackbarMesssage, BaseTransientBottomBar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public <GenericType> void update(GenericType data) {
        // Nothing happens once detached. "noInternetConnection" stops the spinner and shows a
        // snackbar, "giftsFetched" reloads the list then stops the spinner, and "giftsNotFetched"
        // only stops it.
        if (getActivity() != null) {
            String dataContent = (String) data;

            if (dataContent.equals("noInternetConnection")) {
                swipeRefreshLayout.setRefreshing(false);
                processConnectionFaield("No internet connection.");
            }
            else {
                if (data.equals("giftsFetched")) {
                    refreshListOfCodes();
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (dataContent.equals("giftsNotFetched"))
                    swipeRefreshLayout.setRefreshing(false);

                if (dataContent.equals("noInternetConnection"))
                    swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @BindView(R.id.gifts_codes_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.gifts_codes_empty) RelativeLayout emptyView;
    @BindView(R.id.gifts_codes_list) ListView listView;
    private CodesListAdapter codesListAdapter;
    private List<Gift> gifts = new ArrayList<Gift>();

    private GiftCodesTabViewModel giftCodesTabViewModel;
}
