/*
 * Checks the offerwalls tab of the home activity: which offerwall cards it lists, that each card
 * opens OfferWallActivity for its network, and that credits reported through each SDK's award call
 * become local points and, through the test server, server points. openOfferwalls moves the home
 * screen to pager page 1 and returns the list. offerwallCards reduces the list's rows to offerwall
 * card titles in adapter order, and waitForSum waits for the local sum of a named point type. A
 * second scenario, with the phone-state permission denied and one point type switched off, checks
 * which cards drop out.
 */
package com.draberia.tokenfire.fragments.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.offerwallManagers.TapjoyManager;
import com.nativex.monetization.MonetizationManager;
import com.offertoro.sdk.sdk.OffersInit;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.tapjoy.Tapjoy;
import com.trialpay.android.Trialpay;

import net.evlara.android.os.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import offerwall.OfferWallActivity;

/** The offerwalls tab with its six managers, the SDK stand-ins crediting as the networks would. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallsTest {
    /**
     * This order is the order the adapter must show, since assertEquals compares lists element by
     * element.
     */
    private static final List<String> ALL_OFFERWALLS = Arrays.asList("Tapjoy offers", "NativeX offers", "EVLARA offers",
            "Trialpay offers", "Supersonic offers", "Offertoro offers");

    private ListView openOfferwalls(final HomeActivity home) {
        home.findViewById(R.id.offers_item).performClick();
        Backend.idleFor(10);
        ((ViewPager) home.findViewById(R.id.offers_pager)).setCurrentItem(1);
        Backend.idleFor(10);
        return (ListView) home.findViewById(R.id.offerwalls_listview);
    }

    private List<String> offerwallCards(ListView list) {
        List<String> cards = new ArrayList<>();
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getCount(); position++) {
            Object row = list.getAdapter().getItem(position);
            // Rows that are not offerwall Cards are skipped, so only offerwall titles are
            // returned.
            if (row instanceof Card && ((Card) row).isOfferwall()) {
                cards.add(((Card) row).getTitle());
            }
        }
        return cards;
    }

    private void waitForList(final ListView list) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && list.getAdapter() != null;
            }
        });
    }

    private void waitForSum(final String pointType, final String sum) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sums are compared as strings, the form fetchSumForPointType returns.
                return Point.fetchSumForPointType(Point_Types.fetchPointTypeByName(pointType).getId()).equals(sum);
            }
        });
    }

    @Test
    public void everyOfferwallOpensAndItsCreditsAndBalancesAreSavedAndEvlaraNeedsThePhoneState() {
        backend.BackendServer server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The nanosecond suffix makes each run sign in with a social id not used before.
        HomeActivity home = Backend.signInWithFacebook("fb-walls-" + System.nanoTime());
        String user = String.valueOf(new LoggedUser(home).getUserLogged().getId());
        // These credits exist before the list is opened, so the walls start with a pending credit
        // of 30 and a point of type 7 already stored.
        Tapjoy.award(user, 30);
        new Point(0, "2026-01-01 10:00:00", 15, 7, Integer.parseInt(user), 0).savePoint();
        PointsManager.getInstance(home).award(user, 15);

        ListView list = openOfferwalls(home);
        waitForList(list);
        assertEquals(ALL_OFFERWALLS, offerwallCards(list));
        waitForSum("Tapjoy", "30");
        assertEquals("15", Point.fetchSumForPointType(7));

        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Object row = list.getAdapter().getItem(position);
            if (row instanceof Card && ((Card) row).isOfferwall()) {
                list.performItemClick(null, position, position);
                Backend.idleFor(10);
                Intent wall = Backend.nextStarted(home, OfferWallActivity.class);
                // The NETWORK extra must be a case-insensitive prefix of the card title; for
                // example, an extra of "tapjoy" matches the title "Tapjoy offers".
                assertTrue(((Card) row).getTitle().toLowerCase().startsWith(wall.getStringExtra(OfferWallActivity.NETWORK).toLowerCase()));
            }
        }

        // One more credit per network after every wall has been opened. The waits below expect
        // each value added to what was already stored, for example 30 + 10 = 40 for Tapjoy.
        Tapjoy.award(user, 10);
        MonetizationManager.award(user, 11);
        PointsManager.getInstance(home).award(user, 12);
        Trialpay.award(user, 13);
        SupersonicFactory.getInstance().award(user, 14);
        OffersInit.getInstance().award(user, 16);
        waitForSum("Tapjoy", "40");
        waitForSum("NativeX", "11");
        waitForSum("EVLARA", "27");
        waitForSum("TrialPay", "13");
        waitForSum("Supersonic", "14");
        waitForSum("OfferToro", "16");
        Backend.idleFor(1000);
        // After idling so that late saves can land, the local total must be 221, and the six sums
        // above account for 121 of it.
        assertEquals("221", Point.fetchSumOfAllPoints());
        int savedOnServer = 0;
        for (Map<String, Object> point : server.getPoints()) {
            savedOnServer += user.equals(String.valueOf(point.get("user_id_id"))) ? (Integer) point.get("value") : 0;
        }
        // Only this user's server points are added. The expected 206 is 15 below the local 221,
        // the value of the point created with savePoint at the start.
        assertEquals(206, savedOnServer);

        // Without the phone-state permission there is no EVLARA card, and an inactive offerwall has none.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        server.setPointTypeActive("TrialPay", false);
        // A fresh HomeActivity is built so the tab is rebuilt under the denied permission and the
        // deactivated point type.
        ActivityController<HomeActivity> deniedController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity denied = deniedController.get();
        final ListView deniedList = openOfferwalls(denied);
        // The array lets the anonymous Callable hand the captured permission request back out.
        final ShadowActivity.PermissionsRequest[] request = new ShadowActivity.PermissionsRequest[1];
        final HomeActivity deniedHome = denied;
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                request[0] = shadowOf(deniedHome).getLastRequestedPermission();
                return request[0] != null;
            }
        });
        // The request is answered as denied by calling the activity's callback directly with the
        // request's own code and permissions.
        denied.onRequestPermissionsResult(request[0].requestCode, request[0].requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The managers report while Home is stopped, its window no longer shown, as the system leaves it
        deniedController.pause().stop();
        denied.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        try {
            Backend.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return deniedList.getAdapter() != null;
                }
            });
            // Bringing the activity back to resumed and visible lets the list become shown, which
            // waitForList requires.
            deniedController.start().resume().visible();
            waitForList(deniedList);
            List<String> shown = new ArrayList<>(ALL_OFFERWALLS);
            shown.remove("EVLARA offers");
            shown.remove("Trialpay offers");
            assertEquals(shown, offerwallCards(deniedList));
        } finally {
            server.setPointTypeActive("TrialPay", true);
        }
    }

    @Test
    public void tapjoyCreditsOnTheirWayAreSavedOnceEachWhateverTheBalanceCheckFinds() {
        backend.BackendServer server = Backend.start();
        HomeActivity home = Backend.signedInHome("fb-tapjoy");
        String user = String.valueOf(new LoggedUser(home).getUserLogged().getId());
        TapjoyManager tapjoy = new TapjoyManager(home, null, true);
        Backend.idleFor(10);
        // Two credits are pending before a single balance check, and each must be saved exactly
        // once.
        Tapjoy.award(user, 10);
        Tapjoy.award(user, 5);
        tapjoy.checkBalance();
        waitForSum("Tapjoy", "15");
        // Reading the sum again after idling shows that no later save pushed it past 15.
        Backend.idleFor(1000);
        assertEquals("15", Point.fetchSumForPointType(Point_Types.fetchPointTypeByName("Tapjoy").getId()));
        List<Integer> saved = new ArrayList<>();
        for (Map<String, Object> point : server.getPoints()) {
            // Only this user's points with no event id are kept. They are sorted because the order
            // in which the two saves reach the server is not fixed.
            if (user.equals(String.valueOf(point.get("user_id_id"))) && point.get("event_id_id") == null) {
                saved.add((Integer) point.get("value"));
            }
        }
        java.util.Collections.sort(saved);
        assertEquals(Arrays.asList(5, 10), saved);
    }
}
