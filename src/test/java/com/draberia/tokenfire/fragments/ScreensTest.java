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

    @Before
    public void setUp() {
        server = Backend.start();
        home = Backend.signInWithFacebook("fb-screens-" + System.nanoTime());
        userId = new LoggedUser(home).getUserLogged().getId();
        waitForText(R.id.toolbar_points, "100");
    }

    private void waitForText(final int viewId, final String text) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) home.findViewById(viewId);
                return view != null && view.getText().toString().equals(text);
            }
        });
    }

    private Fragment shown(String tag) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theDailyRewardIsCollectedOnceThenCountsDown() {
        waitForText(R.id.earnings_value, "100");
        waitForText(R.id.referrals_value, "0");
        waitForText(R.id.next_reward_label, "Tap to collect.");

        home.findViewById(R.id.timer_row).performClick();
        waitForText(R.id.next_reward_label, "Next reward in:");
        waitForText(R.id.earnings_value, "110");

        Backend.idleFor(1000);
        String countdown = ((TextView) home.findViewById(R.id.next_reward_value)).getText().toString();
        assertTrue(countdown, countdown.matches("23:5\\d:\\d\\d"));
        assertTrue(!home.findViewById(R.id.timer_row).isClickable());
    }

    @Test
    public void thePointsListRefreshesFromTheServerAndOpensAPointsDetails() {
        home.findViewById(R.id.earnings_row).performClick();
        PointsFragment points = (PointsFragment) shown("points");
        ListView list = (ListView) points.getView().findViewById(R.id.points_list);
        assertEquals(1, list.getAdapter().getCount());

        Backend.call("saveDataWithOperation/SAVE_POINTS/value=25=int,point_type_id=3=int,user_id_id=" + userId + "=int");
        Backend.pullToRefresh((SwipeRefreshLayout) points.getView().findViewById(R.id.points_refresh));
        waitForText(R.id.toolbar_points, "125");
        final ListView refreshed = (ListView) points.getView().findViewById(R.id.points_list);
        assertEquals(2, refreshed.getAdapter().getCount());
        assertEquals("Tokens from Hot offer", ((TextView) refreshed.getAdapter().getView(0, null, refreshed)
                .findViewById(R.id.point_row_main_text)).getText().toString());

        refreshed.getAdapter().getView(1, null, refreshed).performClick();
        PointDetailsFragment details = (PointDetailsFragment) shown("point_details");
        Backend.idleFor(1000);
        assertEquals("100", ((TextView) details.getView().findViewById(R.id.point_details_value)).getText().toString());
        assertTrue(((TextView) details.getView().findViewById(R.id.point_details_date)).getText().toString().startsWith("On "));

        Backend.tapUp(home.getToolbar());
        assertTrue(!shown("point_details").isAdded());
        Backend.tapUp(home.getToolbar());
        assertTrue(shown("points") == null || !points.isAdded());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof DashboardFragment);
    }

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

    @Test
    public void helpOpensFromTheToolbar() {
        home.findViewById(R.id.toolbar_help).performClick();
        HelpFragment help = (HelpFragment) shown("helpFragment");
        assertNotNull(Backend.findText(help.getView(), home.getString(R.string.help_redeem)));
    }
}
