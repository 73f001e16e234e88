/*
 * Shows the points in a pull-to-refresh list, filled first from the local database and refreshed
 * through PointsViewModel, which sends a network request on a background thread. Results come back
 * through the Observer callback update as a status string. The fragment posts the handling to the
 * main thread, where it stops the refresh spinner and then either reloads the list and the toolbar
 * total or shows a Snackbar and falls back to local data. The toolbar up arrow removes this
 * fragment and adds the activity's dashboard fragment under the tag "dashboard". onCreateView must
 * run before update, because mainHandler and pointsViewModel are set there.
 */
package com.draberia.tokenfire.fragments.points;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.PointsListAdapter;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;

public class PointsFragment extends Fragment implements Observer {
    private PointsViewModel pointsViewModel;
    PointsListAdapter pointsListAdapter;
    private FragmentManager fragmentManager;
    private Handler mainHandler;

    /**
     * These bound views are filled by ButterKnife.bind in onCreateView through
     * PointsFragment_ViewBinding. They stay package-private so that class can assign and clear
     * them.
     */
    @BindView(R.id.points_empty) RelativeLayout emptyView;
    @BindView(R.id.points_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.points_list) ListView listView;
    View pointsView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        pointsView = inflater.inflate(R.layout.fragment_points, container,false);
        ButterKnife.setDebug(true);
        ButterKnife.bind(this, pointsView);
        pointsViewModel = new PointsViewModel(this, getActivity());
        // update is called from the fetch thread, so all view work is posted through this
        // main-looper handler.
        mainHandler = new Handler(getContext().getMainLooper());
        // The empty layout replaces the list whenever the adapter holds no rows, including an
        // empty database result.
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {}
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // With no child rows the top counts as 0, so an empty list can still be pulled to
                // refresh.
                int topRowVerticalPosition =
                        (listView == null || listView.getChildCount() == 0) ?
                                0 : listView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only when the list sits exactly at its top. For
                // example, firstVisibleItem 0 with a first-row top of -12 means that row is partly
                // scrolled off, so the refresh is disabled and a downward drag scrolls the list
                // instead.
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner started by the swipe is cleared in update, whatever status the
                // request reports.
                pointsViewModel.fetchPoints();
            }
        });
        // Cached points appear immediately; the network is contacted only on a swipe refresh.
        updatePointList(pointsViewModel.fetchPointsFromLocalDatabase());

        // Set before the up-arrow listener is installed, because its clicks run
        // commitFragmentTransaction with this manager.
        fragmentManager = getActivity().getSupportFragmentManager();
        initializeAndAddBackButton();
        return pointsView;
    }

    /**
     * A new adapter is built on every call rather than updating the old one. The call is skipped
     * when the fragment is detached or the list is null.
     */
    private void updatePointList(List<Point> pointFromDatabase) {
        if(getActivity() != null && pointFromDatabase != null) {
            pointsListAdapter = new PointsListAdapter(getActivity(), pointFromDatabase);
            listView.setAdapter(pointsListAdapter);
        }
    }

    /**
     * The sum comes back already as a String and is written straight into HomeActivity's toolbar
     * text view, so the host activity must be a HomeActivity.
     */
    private void updateToolbarPoints() {
        if(getActivity() != null && pointsViewModel != null) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if(homeActivity != null && homeActivity.getToolbarPoints() != null)
                homeActivity.getToolbarPoints().setText(pointsViewModel.getSumOfAllPoints());
        }
    }

    /**
     * The short Snackbar is anchored to this fragment's root view, and the list is then reloaded
     * from the database so earlier data stays visible after a failed request.
     */
    private void processConnectionFaield(String snackbarMesssage) {
        Snackbar snackbar = Snackbar.make(pointsView, snackbarMesssage, Snackbar.LENGTH_SHORT);
        snackbar.show();
        updatePointList(pointsViewModel.fetchPointsFromLocalDatabase());
    }

    /**
     * The listener is only installed when an action bar exists, and it replaces any navigation
     * listener the toolbar already had.
     */
    private void initializeAndAddBackButton() {
        if (((HomeActivity)getActivity()).getSupportActionBar() != null) {
            ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Toolbar toolbar = ((HomeActivity)getActivity()).getToolbar();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are two separate transactions: the null tag removes this fragment,
                    // then the dashboard fragment is added under "dashboard".
                    commitFragmentTransaction(R.id.home_fragment_container, null);
                    commitFragmentTransaction(R.id.home_fragment_container, "dashboard");
                    ((HomeActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            });
        }
    }

    /**
     * A null tag means remove this fragment, and the container is ignored. Any other tag adds the
     * activity's dashboardFragment to the container under that tag. Both paths fade in and out.
     */
    private void commitFragmentTransaction(int fragmentContainer, String toFragmentTag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if(toFragmentTag == null) {
                fragmentTransaction.remove(this);
            } else {
                fragmentTransaction.add(fragmentContainer, ((HomeActivity)getActivity()).dashboardFragment, toFragmentTag);
            }
            fragmentTransaction.commit();
        }
    }

    /**
     * data must be a String, otherwise the cast throws ClassCastException. Only
     * "connectionFailed", "pointsNotFetched" and "pointsFetched" trigger work; any other string
     * just stops the spinner.
     */
    @Override
    public <GenericType> void update(final GenericType data) {
        // The fragment is checked for attachment on the calling thread; the posted runnable runs
        // later without checking again.
        if(getActivity() != null){
            final String dataContent = (String) data;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    if(dataContent.equals("connectionFailed")) {
                        processConnectionFaield("No internet connection.");
                    }
                    if(dataContent.equals("pointsNotFetched")) {
                        processConnectionFaield("There is some problems with service.");
                    }
                    if(dataContent.equals("pointsFetched")) {
                        updatePointList(pointsViewModel.fetchPointsFromLocalDatabase());
                        updateToolbarPoints();
                    }

                }
            });
        }

    }
}
