/*
 * Drives the offers screen of a signed-in home activity under Robolectric and checks the tab
 * layout, the hot offers list, offer postbacks and the one-time get-started cards. setUp signs in,
 * opens the offers item and lets the looper run. The helpers then read the custom offers list
 * through its adapter, find a row by card title or offer app title, tap it, and wait on stored
 * Point records. Most checks go through Backend.waitFor with a Callable condition, because list
 * contents and saved points arrive after asynchronous backend calls. The offer details dialog is
 * found by its fragment tag, and a test knows a completed offer closed the dialog when that
 * fragment is absent.
 */
package com.draberia.tokenfire.fragments.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.offers.customOffers.CustomOffersTab;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;
import com.draberia.tokenfire.fragments.offers.youtubePlayer.YouTubePlayerActivity;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.customOffers.Custom_Offer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The offers tab: its two tabs, the hot offers with their postback, and the get-started cards. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private HomeActivity home;
    private int userId;

    @Before
    public void setUp() {
        home = Backend.signedInHome("fb-offers");
        // The user id is kept because the postback URLs built for hot offers carry it as the
        // userid parameter, and the tests match it inside those strings.
        userId = new LoggedUser(home).getUserLogged().getId();
        home.findViewById(R.id.offers_item).performClick();
        Backend.idleFor(10);
    }

    private ListView hotOffers() {
        return (ListView) home.findViewById(R.id.custom_offers_list);
    }

    /**
     * Copies every adapter item, whether a Card, a Custom_Offer or a plain String. The adapter is
     * checked on each pass, so a list with no adapter yet gives an empty list instead of a
     * NullPointerException.
     */
    private List<Object> rows() {
        Backend.idleFor(10);
        List<Object> rows = new ArrayList<>();
        ListView list = hotOffers();
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getCount(); position++) {
            rows.add(list.getAdapter().getItem(position));
        }
        return rows;
    }

    /** The shown row of the card or offer, or -1. */
    private int rowOf(String cardOrOffer) {
        // A hidden list counts as having no rows, so a card on a tab that is not in view reports
        // -1.
        List<Object> rows = hotOffers().isShown() ? rows() : new ArrayList<>();
        for (int position = 0; position < rows.size(); position++) {
            Object row = rows.get(position);
            // && binds tighter than ||, so this reads as a Card whose title matches or a
            // Custom_Offer whose app title matches. The first matching position wins.
            if (row instanceof Card && ((Card) row).getTitle().equals(cardOrOffer)
                    || row instanceof Custom_Offer && ((Custom_Offer) row).getAppTitle().equals(cardOrOffer)) {
                return position;
            }
        }
        return -1;
    }

    private void tapRow(String cardOrOffer) {
        int position = rowOf(cardOrOffer);
        // The position is passed as both position and id. rowOf must already find the row, so
        // callers wait for it before tapping.
        hotOffers().performItemClick(null, position, position);
        Backend.idleFor(10);
    }

    private void waitForPoints(final String event, final int value) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one point with the expected value is required, so an award saved twice
                // for the same event keeps this false and the wait never passes.
                List<Point> points = Point.fetchAllPointsForPointEvent(Point_Events.fetchPointEventByName(event).getId());
                return points.size() == 1 && points.get(0).getValue() == value;
            }
        });
    }

    private void waitForCardGone(final String card) {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(card) == -1;
            }
        });
    }

    @Test
    public void theOffersTabHasHotOffersAndOfferwalls() {
        TabLayout tabs = (TabLayout) home.findViewById(R.id.offers_tablayout);
        assertEquals("Hot Offers", tabs.getTabAt(0).getText().toString());
        assertEquals("Offerwalls", tabs.getTabAt(1).getText().toString());
        ViewPager pager = (ViewPager) home.findViewById(R.id.offers_pager);
        // getItem on the pager's adapter shows which fragment class sits at each position, here
        // the hot offers tab at 0.
        assertTrue(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof CustomOffersTab);

        // Selecting the second tab must move the pager to page 1, which shows that the tab layout
        // and the pager are linked.
        tabs.getTabAt(1).select();
        Backend.idleFor(10);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof OfferwallsTab);
    }

    @Test
    public void hotOffersOfTheUsersCountryAreCompletedThroughTheirPostback() {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf("Explainer Video") != -1;
            }
        });
        // The empty-hot-offers message is itself a String row in the adapter. It is expected
        // before the refresh even though the get-started card is already listed.
        assertTrue(rows().contains("Currently there is no Hot Offers. Checkout our Offerwalls tab for offers!"));

        // After the refresh both named offers must appear, while Racer stays out of the list and
        // the stored country code is US.
        Backend.pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.custom_offers_refresh));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf("Puzzle Quest") != -1 && rowOf("Word Hunt") != -1;
            }
        });
        assertEquals(-1, rowOf("Racer"));
        assertEquals("US", new LoggedUser(home).getUserCountryCodeFromSharedPreferences());

        final int hotOffer = Point_Types.fetchPointTypeByName("Hot offer").getId();
        Intent browser = download("Puzzle Quest");
        // The browser URL carries the offer id, the signed-in user id and the offer's token value,
        // here 50.
        assertTrue(browser.getDataString().contains("offerid=offer-1&userid=" + userId + "&value=50"));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: a Hot offer sum of "50" shows the postback was
                // credited, and a null dialog shows the details were dismissed.
                return Point.fetchSumForPointType(hotOffer).equals("50") && shownOffer() == null;
            }
        });

        // A payout of 0.29 is worth 29 tokens, on the card and in the details.
        int wordHunt = rowOf("Word Hunt");
        assertEquals("29", ((android.widget.TextView) hotOffers().getAdapter().getView(wordHunt, null, hotOffers())
                .findViewById(R.id.custom_offer_row_payout)).getText().toString());

        // A postback for another offer than the one open saves nothing.
        Backend.call("click?offerid=offer-1&userid=" + userId + "&value=50&tokentimestamp=2026-01-01%2010:00:00");
        Intent wordHuntOpened = download("Word Hunt");
        // The details show the same 29 as the row, and the browser URL carries it as value=29, so
        // the token value travels into the postback parameters.
        assertEquals("29 TOKENS", ((android.widget.TextView) shownOffer().findViewById(R.id.custom_offer_token_value)).getText().toString());
        assertTrue(wordHuntOpened.getDataString().contains("&value=29"));
        // Idling gives the earlier postback time to be processed. Afterwards the Hot offer sum
        // must still be 50 and the Word Hunt details must still be open.
        Backend.idleFor(2000);
        assertEquals("50", Point.fetchSumForPointType(hotOffer));
        assertTrue(shownOffer() != null);
    }

    private android.app.Dialog shownOffer() {
        DialogFragment details = (DialogFragment) home.getFragmentManager().findFragmentByTag("custom_offer_details");
        // Returns null when no details fragment is attached, which callers treat as a closed
        // offer.
        return details == null ? null : details.getDialog();
    }

    /** Opens the offer's details and taps download: the browser opens what the objective URL answers. */
    private Intent download(String offer) {
        tapRow(offer);
        shownOffer().findViewById(R.id.download_image_view).performClick();
        // A one-element array lets the anonymous Callable keep the intent between polls, since
        // captured locals must be effectively final.
        final Intent[] browser = new Intent[1];
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started = shadowOf(home).getNextStartedActivity();
                // Each poll consumes one started intent. Intents that are not ACTION_VIEW are
                // dropped, and a browser intent already found is kept.
                browser[0] = started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : browser[0];
                return browser[0] != null;
            }
        });
        return browser[0];
    }

    @Test
    public void eachGetStartedCardAwardsItsPointsOnceAndDisappears() {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf("Explainer Video") != -1;
            }
        });
        tapRow("Explainer Video");
        // No YouTube launcher is registered in this test, so the tap starts a plain intent whose
        // data is the video page.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=wNkQL1sE8Hw", video.getDataString());
        waitForPoints("YouTube tutorial", 20);
        waitForCardGone("Explainer Video");

        // Each card is tapped only after the previous one has gone, so rowOf sees the list as
        // updated by the earlier award.
        tapRow("Follow us on Twitter");
        assertEquals(home.getString(R.string.twitter_account_url), shadowOf(home).getNextStartedActivity().getDataString());
        waitForPoints("Twitter follow", 20);
        waitForCardGone("Follow us on Twitter");

        tapRow("Like us on Facebook");
        // The like view is clicked twice because the first attempt is answered as cancelled and
        // must award nothing.
        DialogFragment like = (DialogFragment) home.getFragmentManager().findFragmentByTag("fbLikeDialog");
        like.getDialog().findViewById(R.id.like_view).performClick();
        // Closed without liking: the result carries no extras
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        like.getDialog().findViewById(R.id.like_view).performClick();
        Bundle liked = new Bundle();
        liked.putBoolean("object_is_liked", true);
        // The second result is RESULT_OK, with the protocol action and result arguments whose
        // object_is_liked flag is true; this is the case that earns the like points.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.platform.protocol.PROTOCOL_ACTION", "com.facebook.platform.action.request.LIKE_DIALOG")
                .putExtra("com.facebook.platform.protocol.RESULT_ARGS", liked));
        waitForPoints("Facebook like", 20);
        waitForCardGone("Like us on Facebook");
        // The sum of all points is compared as a string, and the three card awards make up 60 of
        // the 160.
        assertEquals("160", Point.fetchSumOfAllPoints());
    }

    @Test
    public void theExplainerVideoPlaysInThePlayerWhenTheYouTubeAppIsInstalled() {
        // Registering a launcher ResolveInfo for the YouTube package makes the shadow package
        // manager report the app as installed, which sends the explainer card to the in-app
        // player.
        Intent youTubeLauncher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.youtube");
        android.content.pm.ResolveInfo youTube = new android.content.pm.ResolveInfo();
        youTube.activityInfo = new android.content.pm.ActivityInfo();
        youTube.activityInfo.packageName = "com.google.android.youtube";
        youTube.activityInfo.name = "com.google.android.youtube.HomeActivity";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(youTubeLauncher, youTube);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf("Explainer Video") != -1;
            }
        });

        tapRow("Explainer Video");
        Intent player = Backend.nextStarted(home, YouTubePlayerActivity.class);
        // The player activity is built from the exact intent the card started, so that intent's
        // extras decide which video it shows.
        YouTubePlayerActivity playing = org.robolectric.Robolectric.buildActivity(YouTubePlayerActivity.class, player).setup().get();
        assertEquals("YouTube video wNkQL1sE8Hw", ((android.widget.TextView) playing.findViewById(R.id.youtube_player_view)).getText().toString());
        // The tutorial points are awarded on the player path too, once and worth 20.
        waitForPoints("YouTube tutorial", 20);
    }
}
