/*
 * Base activity that runs a bottom tab bar over one fragment container and also acts as an
 * Observer. Tab clicks and the public navigate methods all call commitFragmentTransaction, which
 * may pop the back stack, adds or replaces the fragment under a string tag, resets the action bar
 * and sends the tag to giftStoreFilterButtonObservation. The tag strings link the tab handlers,
 * isFragmentWithTagDisplayed and the offers exception in commitFragmentTransaction.
 * attachBottomNavigation must run after the layout with the bound views is set and before any
 * navigation, because it sets fragmentManager, the fragments and the tab listeners.
 */
package com.draberia.tokenfire;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draberia.tokenfire.fragments.dashboard.DashboardFragment;
import com.draberia.tokenfire.fragments.gifts.GiftsFragment;
import com.draberia.tokenfire.fragments.help.HelpFragment;
import com.draberia.tokenfire.fragments.invites.InvitesFragment;
import com.draberia.tokenfire.fragments.offers.OffersFragment;
import com.draberia.tokenfire.fragments.points.PointsFragment;
import com.draberia.tokenfire.fragments.userProfile.ProfileFragment;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

import java.util.HashMap;
import java.util.Map;

/**
 * Its update method accepts only String entities.
 */
@SuppressWarnings("unchecked")
public class BottomNavigationActivity extends AppCompatActivity implements Observer
{
    // Bottom Tabs
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    @BindView(R.id.home_item)
    BottomBarTab bottomBarTabHome;

    @BindView(R.id.offers_item)
    BottomBarTab bottomBarTabOffers;

    @BindView(R.id.gifts_item)
    BottomBarTab bottomBarTabGifts;

    @BindView(R.id.invites_item)
    BottomBarTab bottomBarTabInvites;

    // Tabs positions
    private final Integer homeTabPosition = 0, offersTabPosition = 1, giftsTabPosition = 2, inviteTabPosition = 3;
    /**
     * Gets a map from the key giftStoreFilterButtonObservation to the new fragment tag after every
     * commit, so it must be assigned before attachBottomNavigation, since showInitialScreen
     * already commits once.
     */
    public Observation giftStoreFilterButtonObservation;

    // Bottom tab bar Fragments
    public Fragment dashboardFragment;
    /**
     * Each fragment is created once in initializeFragments and the same instance is reused on
     * every switch.
     */
    private Fragment offersFragment;
    private Fragment pointsFragment;
    private Fragment giftsFragment;
    private Fragment invitesFragment;
    private Fragment profileFragment;
    private Fragment helpFragment;

    /**
     * Rebuilt on each commitFragmentTransaction call; a transaction cannot be committed twice.
     */
    protected FragmentTransaction fragmentTransaction;
    protected FragmentManager fragmentManager;


    protected LoggedUser loggedUser;

    /**
     * Order matters: the binding must fill the tab fields before listeners are set on them, and
     * the fragments must exist before the first commit.
     */
    protected void attachBottomNavigation(final Activity activity, Bundle savedInstanceState) {

        fragmentManager = getSupportFragmentManager();
        loggedUser = new LoggedUser(BottomNavigationActivity.this);

        // Turns on ButterKnife's debug logging for these bindings.
        ButterKnife.setDebug(true);
        ButterKnife.bind(this);

        // Fragments Initialization
        initializeFragments();
        // Tab Bar Setup Finish..
        setupBottomBarAndItsTabs();

        // Show an initial Screen
        showInitialScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Each listener first highlights its tab, then returns early if the container already shows
     * that tag, so tapping the current tab does not recommit it or pop the back stack.
     */
    private void setupBottomBarAndItsTabs() {
        // Setup Bottom bar on the main thread, which owns the views
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomBar.setActiveTabColor(getResources().getColor(R.color.colorPrimary));

                bottomBarTabHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomBar.selectTabAtPosition(homeTabPosition);
                        if (isFragmentWithTagDisplayed("dashboard")) {
                            return;
                        }
                        // False means tab taps switch with no fade, unlike the navigate methods,
                        // which pass true.
                        commitFragmentTransaction(R.id.home_fragment_container, dashboardFragment, "dashboard", false);
                    }
                });

                bottomBarTabOffers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomBar.selectTabAtPosition(offersTabPosition);
                        if (isFragmentWithTagDisplayed("offers")) {
                            return;
                        }
                        // The "offers" tag is the one case where commitFragmentTransaction keeps
                        // the back stack.
                        commitFragmentTransaction(R.id.home_fragment_container, offersFragment, "offers", false);
                    }
                });

                bottomBarTabGifts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomBar.selectTabAtPosition(giftsTabPosition);
                        if (isFragmentWithTagDisplayed("gifts")) {
                            return;
                        }
                        commitFragmentTransaction(R.id.home_fragment_container, giftsFragment, "gifts", false);

                    }
                });

                bottomBarTabInvites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomBar.selectTabAtPosition(inviteTabPosition);
                        if (isFragmentWithTagDisplayed("invites")) {
                            return;
                        }
                        commitFragmentTransaction(R.id.home_fragment_container, invitesFragment, "invites", false);
                    }
                });

            }
        });
    }

    /**
     * Points, profile and help have no tab and are reached only through the navigate methods.
     */
    private void initializeFragments() {
        dashboardFragment = new DashboardFragment();
        offersFragment = new OffersFragment();
        giftsFragment = new GiftsFragment();
        invitesFragment = new InvitesFragment();
        pointsFragment = new PointsFragment();
        profileFragment = new ProfileFragment();
        helpFragment = new HelpFragment();
    }

    /**
     * Shows an initial screen when the activity loads
     */
    private void showInitialScreen() {
        // Selects the home tab and shows the dashboard with the fade animation.
        bottomBar.selectTabAtPosition(homeTabPosition);
        commitFragmentTransaction(R.id.home_fragment_container, dashboardFragment, "dashboard", true);
    }

    /**
     * Compares the tag of the fragment now in the container with the given tag, ignoring case.
     */
    private boolean isFragmentWithTagDisplayed(String fragmentTag) {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.home_fragment_container);
        return currentFragment.getTag().equalsIgnoreCase(fragmentTag);
    }

    /**
     * Commits a fragment transition
     *
     * @param resourceId                  Fragment Container Resource Id
     * @param fragmentToBeAddedOrReplaced Fragment as a object
     * @param tag                         Fragment tag
     * @param isInitialFadedInAnimation   Whether to use the fade in/out animation
     */
    private void commitFragmentTransaction(int resourceId, Fragment fragmentToBeAddedOrReplaced, String tag, boolean isInitialFadedInAnimation) {
        // Reset Backstack unless the offers fragment is shown
        if (!tag.equals("offers")) {
            // Pops at most one entry, because emptyBackStack calls popBackStack once.
            emptyBackStack();
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        // Initial Fade in Animation
        if (isInitialFadedInAnimation) {
            // Animations apply only to operations added after this call, so it must come before
            // add or replace.
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }

        // A tag that is registered but not added to the activity gets add; a tag that is added, or
        // not found, gets replace. For example, the first tap on gifts finds no "gifts" fragment,
        // so the container's current fragment is replaced.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            if (!fragmentManager.findFragmentByTag(tag).isAdded()) {
                fragmentTransaction.add(resourceId, fragmentToBeAddedOrReplaced, tag);
            } else {
                fragmentTransaction.replace(resourceId, fragmentToBeAddedOrReplaced, tag);
            }
        } else {
            fragmentTransaction.replace(resourceId, fragmentToBeAddedOrReplaced, tag);
        }
        // Commits even after the activity state is saved; the change can then be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Each switch clears the up arrow and title that a screen may have turned on.
        hideBackButtonIfNeeded();

        // Observers hear of every switch, including the initial dashboard commit.
        sendNotificationForFragmentTransaction(tag);
    }

    private void sendNotificationForFragmentTransaction(String tag) {
        Map<String, String> notification = new HashMap<>();
        notification.put("giftStoreFilterButtonObservation", tag);
        giftStoreFilterButtonObservation.notifyObserver(notification);
    }

    /**
     * popBackStack is asynchronous and removes only the top entry, so the count can still be above
     * zero right after this call.
     */
    private void emptyBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Whenever an action bar exists, this turns off the up arrow and the title; it makes no other
     * check.
     */
    private void hideBackButtonIfNeeded() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is in this activity's private preferences, so each destroy clears it and the
        // next instance starts without it.
        removeSupersonicMessageFromSharedPreferences();
    }

    /**
     * apply() writes to disk asynchronously, so this returns before the removal is saved.
     */
    void removeSupersonicMessageFromSharedPreferences() {
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(getResources().getString(R.string.offerwals_supersonic_initialization));
        editor.apply();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Changes the transition of the activity
     */
    @Override
    public void onBackPressed() {
        // Sets a fade for the activity transition used if super.onBackPressed() finishes the
        // activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Reset Actionbar button
        hideBackButtonIfNeeded();
        // Pop backstack if any fragment is found otherwise default behaviour;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The View parameter matches the signature of a layout onClick handler. It uses the same
     * "invites" tag as the tab, so a later tab tap sees it as already displayed.
     */
    public void navigateInvites(View view) {
        if (bottomBar != null) {
            bottomBar.selectTabAtPosition(inviteTabPosition);
        }
        commitFragmentTransaction(R.id.home_fragment_container, invitesFragment, "invites", true);
    }

    public void navigateGifts(View view) {
        if (bottomBar != null) {
            bottomBar.selectTabAtPosition(giftsTabPosition);
        }
        commitFragmentTransaction(R.id.home_fragment_container, giftsFragment, "gifts", true);
    }

    /**
     * No tab is selected here, so the bar keeps its previous highlight while points is shown.
     */
    public void navigatePoints(View view) {
        commitFragmentTransaction(R.id.home_fragment_container, pointsFragment, "points", true);
    }

    public void navigateUserProfile(View view) {
        commitFragmentTransaction(R.id.home_fragment_container, profileFragment, "userProfile", true);
    }

    public void navigateToHelp(View view) {
        commitFragmentTransaction(R.id.home_fragment_container, helpFragment, "helpFragment", true);
    }

    @Override
    public <GenericType> void update(GenericType entity) {
        String anEntity = (String) entity;
        System.out.println(anEntity);
    }
}
