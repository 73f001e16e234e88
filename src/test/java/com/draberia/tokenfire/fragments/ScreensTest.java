package com.draberia.tokenfire.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.dashboard.DashboardFragment;
import com.draberia.tokenfire.fragments.help.HelpFragment;
import com.draberia.tokenfire.fragments.points.PointsFragment;
import com.draberia.tokenfire.fragments.points.pointDetails.PointDetailsFragment;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** The dashboard, points, invites and help screens, opened from Home after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private BackendServer server;
    private HomeActivity home;
    private int userId;

    /**
     * Waiting for the toolbar's "100" means every test starts after Home has loaded the
     * registration points, not while the load is still on its way.
     */
    @Before
    public void setUp() {
        server = Backend.start();
        home = Backend.signedInHome("fb-screens");
        userId = new LoggedUser(home).getUserLogged().getId();
        waitForText(R.id.toolbar_points, "100");
    }

    /**
     * Polls until the view in Home has exactly this text. A view not yet inflated counts as "not
     * yet", not as a failure.
     */
    private void waitForText(final int viewId, final String text) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) home.findViewById(viewId);
                return view != null && view.getText().toString().equals(text);
            }
        });
    }

    /**
     * The condition holds at once, so waitFor only idles the main looper once. That lets pending
     * fragment transactions commit before the lookup by tag, which returns null if no fragment has
     * that tag.
     */
    private Fragment shown(String tag) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Collecting adds 10 to the 100 registration points, so earnings must read 110 afterwards.
     */
    @Test
    public void theDailyRewardIsCollectedOnceThenCountsDown() {
        waitForText(R.id.earnings_value, "100");
        waitForText(R.id.referrals_value, "0");
        waitForText(R.id.next_reward_label, "Tap to collect.");

        home.findViewById(R.id.timer_row).performClick();
        waitForText(R.id.next_reward_label, "Next reward in:");
        waitForText(R.id.earnings_value, "110");

        // One second after collecting, a 24-hour countdown has to read 23:59:xx, which the pattern
        // 23:5d:dd accepts. The row must also stop taking taps.
        Backend.idleFor(1000);
        String countdown = ((TextView) home.findViewById(R.id.next_reward_value)).getText().toString();
        assertTrue(countdown, countdown.matches("23:5\\d:\\d\\d"));
        assertTrue(!home.findViewById(R.id.timer_row).isClickable());
    }

    /**
     * A reward collected an hour earlier should leave about 23 hours, shown as 22:59:xx, computed
     * on the device's clock while the server stays slow and then fails.
     */
    @Test
    public void aCollectedRewardCountsDownAtOnceOnTheDevicesTimeWhenTheServersTimeIsSlowAndFails() {
        String anHourAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 3600000));
        new Point(0, anHourAgo, 10, 1, userId, 2).savePoint();
        // The server takes 3000 ms and then answers 500. Home must show the dashboard within 2000
        // ms, so it cannot be waiting on this response.
        Backend.answering(500, 3000, "");
        long opening = System.currentTimeMillis();
        home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.idleFor(10);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dashboard").isResumed());
        assertTrue(System.currentTimeMillis() - opening < 2000);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) home.findViewById(R.id.next_reward_value)).getText().toString().matches("22:5\\d:\\d\\d");
            }
        });
    }

    /**
     * Port 9 refuses the save. The row is locked right after the tap and must become clickable
     * again once the failure comes back.
     */
    @Test
    public void aDailyRewardWhoseSaveFailsCanBeTappedAgain() {
        Backend.down();
        home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForText(R.id.next_reward_value, "Daily reward ready!");
        home.findViewById(R.id.timer_row).performClick();
        assertTrue(!home.findViewById(R.id.timer_row).isClickable());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.timer_row).isClickable();
            }
        });
    }

    /**
     * Starts with one list row, the registration points. The 25 points are saved straight on the
     * server, so only a pull-to-refresh can bring them in.
     */
    @Test
    public void thePointsListRefreshesFromTheServerAndOpensAPointsDetails() {
        home.findViewById(R.id.earnings_row).performClick();
        PointsFragment points = (PointsFragment) shown("points");
        ListView list = (ListView) points.getView().findViewById(R.id.points_list);
        assertEquals(1, list.getAdapter().getCount());

        Backend.call("saveDataWithOperation/SAVE_POINTS/value=25=int,point_type_id=3=int,user_id_id=" + userId + "=int");
        Backend.pullToRefresh((SwipeRefreshLayout) points.getView().findViewById(R.id.points_refresh));
        // The toolbar total goes from 100 to 125 once the refreshed points are summed.
        waitForText(R.id.toolbar_points, "125");
        final ListView refreshed = (ListView) points.getView().findViewById(R.id.points_list);
        assertEquals(2, refreshed.getAdapter().getCount());
        // Finds the row by its text rather than by position, since the test does not assume the
        // order of the two rows.
        int hotOffer = -1;
        for (int position = 0; position < 2; position++) {
            String source = ((TextView) refreshed.getAdapter().getView(position, null, refreshed)
                    .findViewById(R.id.point_row_main_text)).getText().toString();
            hotOffer = source.equals("Tokens from Hot offer") ? position : hotOffer;
        }

        refreshed.getAdapter().getView(hotOffer, null, refreshed).performClick();
        PointDetailsFragment details = (PointDetailsFragment) shown("point_details");
        Backend.idleFor(1000);
        assertEquals("25", ((TextView) details.getView().findViewById(R.id.point_details_value)).getText().toString());
        assertTrue(((TextView) details.getView().findViewById(R.id.point_details_date)).getText().toString().startsWith("On "));

        // The first tap on up pops the details, the second pops the points list, and each step
        // idles through shown before checking. The dashboard must be back in the container.
        Backend.tapUp(home.getToolbar());
        assertTrue(!shown("point_details").isAdded());
        Backend.tapUp(home.getToolbar());
        assertTrue(shown("points") == null || !points.isAdded());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof DashboardFragment);
    }

    /**
     * The code shown must be the logged user's own referral code. Tapping it copies it and shows a
     * toast, and the icons row starts a chooser whose share text contains the code.
     */
    @Test
    public void theInviteCodeIsShownCopiedAndShared() {
        home.findViewById(R.id.referrals_row).performClick();
        String code = new LoggedUser(home).getUserLogged().getReferall_code();
        waitForText(R.id.invite_code_value, code);

        home.findViewById(R.id.invite_code_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invite code copied", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.icons_row).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    /**
     * No test opens the dialog first, so these tests rely on Home having it up under the tag
     * "inviteDialog". A missing fragment makes this throw instead of returning null.
     */
    private android.support.v7.app.AlertDialog inviteDialog() {
        return (android.support.v7.app.AlertDialog) ((android.support.v4.app.DialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("inviteDialog")).getDialog();
    }

    /**
     * Reads the title right after the tap. That works for checks made on the device; answers from
     * the server need waitForInviteTitle.
     */
    private String submitInviteCode(String code) {
        android.support.v7.app.AlertDialog dialog = inviteDialog();
        ((TextView) dialog.findViewById(R.id.dialog_invite_code)).setText(code);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return ((TextView) dialog.findViewById(R.id.dialog_invite_title)).getText().toString();
    }

    /**
     * Builds the code from "F" plus the first four digits of nanoTime, for example 123456789 gives
     * "F1234". It registers that user on the server directly, as another device would.
     */
    private String registerFriend() {
        String code = ("F" + System.nanoTime()).substring(0, 5);
        Backend.call("saveDataWithOperation/SAVE_NEW_USER/email=" + code + "@example.org=str,referall_code=" + code + "=str");
        return code;
    }

    private void waitForInviteTitle(final String title) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) inviteDialog().findViewById(R.id.dialog_invite_title)).getText().toString().equals(title);
            }
        });
    }

    /**
     * Empty input and the user's own code are refused at once. "NOONE" is refused only after the
     * server answers.
     */
    @Test
    public void theInviteDialogSavesAFriendsCodeAndAwardsItsPoints() {
        assertEquals("You did not enter Invite Code.", submitInviteCode(""));
        assertEquals("You can not invite yourself.", submitInviteCode(new LoggedUser(home).getUserLogged().getReferall_code()));
        submitInviteCode("NOONE");
        waitForInviteTitle("User with this code doesn't exist.");

        // The dialog is kept in a local so that isShowing can still be checked after it closes.
        final android.support.v7.app.AlertDialog dialog = inviteDialog();
        submitInviteCode(registerFriend());
        // A valid friend's code closes the dialog and adds 50 points, taking the sum from 100 to
        // 150.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing() && Point.fetchSumOfAllPoints().equals("150");
            }
        });
        assertTrue(new LoggedUser(home).getUserIsAlreadyInvited());
        // The server is shared by every test, so only referrals whose referall_id_id is this user
        // are counted, and there must be exactly one.
        int referralsOfUser = 0;
        for (Map<String, Object> referral : server.getReferrals()) {
            referralsOfUser += Integer.valueOf(userId).equals(referral.get("referall_id_id")) ? 1 : 0;
        }
        assertEquals(1, referralsOfUser);
    }

    /**
     * The referral is saved on the server beforehand, so the server reports the friend as already
     * inviting. The local flag stays false until the user presses cancel.
     */
    @Test
    public void anAlreadyInvitedUserIsToldSoAndCancelMarksTheUserInvited() {
        String friend = registerFriend();
        Backend.call("saveDataWithOperation/SAVE_REFERRALS/referall_id_id=" + userId + "=int,referall_code=" + friend + "=str");
        submitInviteCode(friend);
        waitForInviteTitle("User with this code already invited you.");
        assertTrue(!new LoggedUser(home).getUserIsAlreadyInvited());

        inviteDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.idleFor(10);
        assertTrue(new LoggedUser(home).getUserIsAlreadyInvited());
    }

    /**
     * "Ana Tester" is the first and last name that Backend.facebookAccount hands back at sign-in.
     */
    @Test
    public void theProfileShowsTheUserSavesANameChangeAndLogsOut() {
        home.findViewById(R.id.toolbar_profile).performClick();
        android.view.View profile = shown("userProfile").getView();
        assertEquals("Ana Tester", ((TextView) profile.findViewById(R.id.profile_fullName)).getText().toString());
        assertEquals(new LoggedUser(home).getUserLogged().getEmail(), ((TextView) profile.findViewById(R.id.profile_email)).getText().toString());

        // The first tap on the button starts editing and the second saves the two fields. The
        // change must reach the local user, the server row and the full name shown.
        profile.findViewById(R.id.profile_fab).performClick();
        ((TextView) profile.findViewById(R.id.profile_name)).setText("Anna");
        ((TextView) profile.findViewById(R.id.profile_surname)).setText("Kos");
        profile.findViewById(R.id.profile_fab).performClick();
        waitForText(R.id.profile_fullName, "Anna Kos");
        LoggedUser loggedUser = new LoggedUser(home);
        assertEquals("Anna", loggedUser.getUserLogged().getFirst_name());
        assertNotNull(loggedUser.getUserLogged().getReferall_code());
        for (Map<String, Object> user : server.getUsers()) {
            if (Integer.valueOf(userId).equals(user.get("id"))) {
                assertEquals("Kos", user.get("last_name"));
            }
        }

        // Every request now fails at once with 500. The reopened profile still shows "Anna", so it
        // comes from local storage.
        Backend.answering(500, 0, "");
        home = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.toolbar_profile).performClick();
        profile = shown("userProfile").getView();
        assertEquals("Anna", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());

        // A change the server refuses is kept nowhere
        profile.findViewById(R.id.profile_fab).performClick();
        ((TextView) profile.findViewById(R.id.profile_name)).setText("Refused");
        profile.findViewById(R.id.profile_fab).performClick();
        final android.view.View shownProfile = profile;
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.findText(shownProfile.getRootView(), "Updating your user profile has failed.") != null;
            }
        });
        // After the refused save, both the logged user and the stored User row still hold "Anna".
        assertEquals("Anna", new LoggedUser(home).getUserLogged().getFirst_name());
        assertEquals("Anna", com.draberia.tokenfire.models.User.getUsers().get(0).getFirst_name());

        // Logging out starts Login with FLAG_ACTIVITY_CLEAR_TASK, empties the User table and
        // leaves no logged user.
        profile.findViewById(R.id.logout_button).performClick();
        Intent login = Backend.nextStarted(home, com.draberia.tokenfire.login.LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(com.draberia.tokenfire.models.User.getUsers().isEmpty());
        assertEquals(null, new LoggedUser(home).getUserLogged());
    }

    @Test
    public void helpOpensFromTheToolbar() {
        home.findViewById(R.id.toolbar_help).performClick();
        HelpFragment help = (HelpFragment) shown("helpFragment");
        assertNotNull(Backend.findText(help.getView(), home.getString(R.string.help_redeem)));
    }
}
