/*
 * Robolectric tests that build a signed-in HomeActivity and check what its screen shows after tab
 * taps, a saved point, a notification broadcast and back presses. setUp builds a new activity for
 * each test, so no state carries between tests. shown() reads whichever fragment is attached to
 * the home container. tap() clicks a tab and then idles, so the fragment swap has finished before
 * the assertions read it.
 */
package com.draberia.tokenfire.homeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.dashboard.DashboardFragment;
import com.draberia.tokenfire.fragments.gifts.GiftsFragment;
import com.draberia.tokenfire.fragments.invites.InvitesFragment;
import com.draberia.tokenfire.fragments.offers.OffersFragment;
import com.roughike.bottombar.BottomBarTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        // Every test starts from the account id "fb-home". The invite-dialog test relies on this
        // account not having been invited yet.
        home = Backend.signedInHome("fb-home");
    }

    private Fragment shown() {
        // The lookup is by container id, so it returns the fragment attached there now, or null
        // when none is attached.
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    private void tap(int tabId) {
        home.findViewById(tabId).performClick();
        // The click only schedules the fragment change. Idling lets the change run, so that
        // shown() sees the new fragment.
        Backend.idleFor(10);
    }

    @Test
    public void tabsSwitchScreensAndTheFilterButtonShowsOnlyOnGifts() {
        // Before any tap, the dashboard is shown and home_item is the selected tab.
        assertTrue(shown() instanceof DashboardFragment);
        assertTrue(((BottomBarTab) home.findViewById(R.id.home_item)).isSelected());

        tap(R.id.offers_item);
        assertTrue(shown() instanceof OffersFragment);
        assertTrue(((BottomBarTab) home.findViewById(R.id.offers_item)).isSelected());
        // The filter button is INVISIBLE rather than GONE on the other tabs. It turns VISIBLE only
        // while Gifts is shown.
        assertEquals(View.INVISIBLE, home.getGiftStoreFilterButton().getVisibility());

        tap(R.id.gifts_item);
        assertTrue(shown() instanceof GiftsFragment);
        assertEquals(View.VISIBLE, home.getGiftStoreFilterButton().getVisibility());

        tap(R.id.invites_item);
        assertTrue(shown() instanceof InvitesFragment);
        assertEquals(View.INVISIBLE, home.getGiftStoreFilterButton().getVisibility());

        tap(R.id.home_item);
        assertTrue(shown() instanceof DashboardFragment);
    }

    @Test
    public void theTotalAnimatesToTheNewSumWhenPointsAreSaved() {
        // Waits for the starting total of 100. The listener added next then records only the
        // changes caused by the new point.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.getToolbarPoints().getText().toString().equals("100");
            }
        });
        // Records every text the toolbar passes through. More than two entries shows the total
        // stepping through in-between values rather than jumping straight from 100 to 140.
        final java.util.List<String> shownTotals = new java.util.ArrayList<>();
        home.getToolbarPoints().addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                shownTotals.add(text.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable text) {
            }
        });
        // Saves 40 points through the activity, so the expected total is 100 + 40 = 140.
        new com.draberia.tokenfire.models.Point(0, "2026-01-01 10:00:00", 40, 1, 1, 0).savePoint(home);
        Backend.idleFor(2000);

        assertEquals("140", home.getToolbarPoints().getText().toString());
        // The recorded list is the failure message, so a failing run shows which totals appeared.
        assertTrue(shownTotals.toString(), shownTotals.size() > 2);
    }

    @Test
    public void aNotificationShowsTitleAndBodyInASnackbar() {
        // The broadcast carries a title and a body. The expected snackbar text joins them with ":
        // ", giving "Bonus: Double tokens today".
        home.sendBroadcast(new Intent("NOTIFICATIONS_INTENT_FILTER").putExtra("notificationTitle", "Bonus")
                .putExtra("notificationBody", "Double tokens today"));
        // The condition is true at its first check, so this wait ends at once.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        // The search starts at the window's decor view, so the text is found wherever the snackbar
        // was added in the hierarchy.
        assertTrue(Backend.findText(home.getWindow().getDecorView(), "Bonus: Double tokens today") != null);
    }

    @Test
    public void theInviteDialogOpensByItselfForAUserNotYetInvited() {
        // No interaction happens before this lookup: the dialog must already have been added under
        // the tag "inviteDialog" while the activity started. A null result fails the instanceof
        // check.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("inviteDialog");
        assertTrue(dialog instanceof com.draberia.tokenfire.fragments.inviteDialog.InviteDialogFragment);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        // Gives the HOME intent a resolvable activity in Robolectric's package manager. The second
        // back press has to resolve this intent.
        Intent homeScreen = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Launcher";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(homeScreen, launcher);

        // The first press only shows the toast. The second press starts the HOME intent, which the
        // shadow records instead of leaving.
        home.onBackPressed();
        assertEquals("Press back button once again to close the application.", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        Intent left = shadowOf(home).getNextStartedActivity();
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
    }
}
