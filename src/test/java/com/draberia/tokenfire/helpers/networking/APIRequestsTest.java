/*
 * Exercises APIRequests against the test server started in setUp, with an ObserverActivity as the
 * request context. Results come back two ways. The activity, as an Observer, collects
 * notifications such as "loginSuccessful" and failure maps. The Observation passed to a request
 * feeds the observed list, whose entries are strings or maps with a "message" key. register runs
 * the full social sign-in and waits for every fetch notification, so later steps start with a
 * stored user and fetched data.
 */
package com.draberia.tokenfire.helpers.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Each request kind through APIRequests, as an Activity that observes it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class APIRequestsTest {
    private BackendServer server;
    private ObserverActivity activity;
    private final List<Object> observed = new ArrayList<>();
    /**
     * Passed to request methods that take an Observation. Its updates land in observed, kept apart
     * from activity.notifications so a test can tell which side received what.
     */
    private final Observation observation = new Observation(new Observer() {
        @Override
        public <GenericType> void update(GenericType data) {
            observed.add(data);
        }
    });

    /**
     * Public and static so Robolectric can instantiate it as an activity. It records every update
     * in arrival order.
     */
    public static class ObserverActivity extends Activity implements Observer {
        final List<Object> notifications = new ArrayList<>();

        @Override
        public <GenericType> void update(GenericType data) {
            notifications.add(data);
        }
    }

    @Before
    public void setUp() {
        server = Backend.start();
        activity = Robolectric.buildActivity(ObserverActivity.class).setup().get();
    }

    /**
     * contains uses equals, so the condition passes as soon as an equal string or map is anywhere
     * in the list.
     */
    private Callable<Boolean> notified(final List<Object> notifications, final Object notification) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications.contains(notification);
            }
        };
    }

    private String message(int index) {
        // Valid only for entries that are maps; a String at that index would throw
        // ClassCastException.
        return ((Map<?, ?>) observed.get(index)).get("message").toString();
    }

    private User register(String socialId, String referralCode) {
        APIRequests requests = new APIRequests(activity);
        // The user data uses the name=value=type field format, with referall_code and facebook_id
        // spelled as the server fields. The last argument names the login provider.
        requests.sendAPIRequestToCheckUsersExistence(socialId, "email=" + socialId + "@example.org=str,first_name=Ana=str,"
                + "last_name=Kos=str,referall_code=" + referralCode + "=str,is_active=true=str,facebook_id=" + socialId + "=str", "facebook");
        // The waits run one after another, but each checks membership, so the seven notifications
        // may arrive in any order.
        for (String fetched : new String[]{"loginSuccessful", "pointsFetched", "giftStoreFetched", "giftsFetched",
                "pointEventsFetched", "pointTypesFetched", "giftStoreCountriesFetched"}) {
            Backend.waitFor(notified(activity.notifications, fetched));
        }
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The referral count is stored in a separate step after sign-in, so the user is
                // read only once that count is non-null.
                return new LoggedUser(activity).getNumberOfUserReferrals() != null;
            }
        });
        return new LoggedUser(activity).getUserLogged();
    }

    @Test
    public void aNewSocialUserIsRegisteredSignedInAndItsDataFetched() {
        User user = register("fb-new", "NEW01");

        assertEquals("NEW01", user.getReferall_code());
        assertEquals("facebook", user.getLoggedWith());
        assertEquals(user.getId(), User.getCurrentUser().getId());
        assertNotNull(Point_Events.fetchPointEventByName("User registration"));
        assertNotNull(Point_Types.fetchPointTypeByName("Hot offer"));
        assertEquals(11, Gift_Store.fetchGiftStores().size());
        // A new user has no referrals, and the count is kept as the string "0".
        assertEquals("0", new LoggedUser(activity).getNumberOfUserReferrals());

        activity.notifications.clear();
        // A second existence check for the same social id, with a shorter data string, must find
        // the user rather than create another.
        new APIRequests(activity).sendAPIRequestToCheckUsersExistence("fb-new", "facebook_id=fb-new=str", "facebook");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.notifications.isEmpty();
            }
        });
        // The first notification after the clear is a map whose couldFindUserWithSocialId value is
        // the social id searched for.
        assertEquals("fb-new", ((Map<?, ?>) activity.notifications.get(0)).get("couldFindUserWithSocialId"));
        // Total users minus those with another facebook_id leaves the users holding this id, which
        // must be one; for example, 4 users with 3 others gives 1.
        assertEquals(1, server.getUsers().size() - countOthers("fb-new"));
    }

    private int countOthers(String socialId) {
        int others = 0;
        for (Map<String, Object> user : server.getUsers()) {
            // A user without a facebook_id also counts as another, since equals with null is
            // false.
            if (!socialId.equals(user.get("facebook_id"))) {
                others++;
            }
        }
        return others;
    }

    @Test
    public void anEmailAndPasswordSignInStoresTheUserAndFetchesItsData() throws Exception {
        // The same hash is used to create the user and to sign in, so the stored value and the
        // login value match.
        String password = com.draberia.tokenfire.helpers.Encription.encryptString("secret");
        Backend.call("saveDataWithOperation/SAVE_NEW_USER/email=mail-user@example.org=str,password=" + password
                + "=str,first_name=Mia=str,referall_code=MAIL1=str");
        APIRequests requests = new APIRequests(activity);

        requests.sendAPIRequestCustomUserLogin("mail-user@example.org", password, "email");
        for (String fetched : new String[]{"loginSuccessful", "pointsFetched", "giftStoreFetched", "giftsFetched"}) {
            Backend.waitFor(notified(activity.notifications, fetched));
        }
        assertEquals("Mia", new LoggedUser(activity).getUserLogged().getFirst_name());
        assertEquals("email", new LoggedUser(activity).getUserLogged().getLoggedWith());
        assertEquals("MAIL1", User.getCurrentUser().getReferall_code());

        requests.sendAPIRequestCustomUserLogin("mail-user@example.org", "wrong", "email");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the newest notification is a Map, the form a failed sign-in
                // takes.
                return activity.notifications.get(activity.notifications.size() - 1) instanceof Map;
            }
        });
        assertTrue(((Map<?, ?>) activity.notifications.get(activity.notifications.size() - 1))
                .get("connectionFaieldForRequest").toString().startsWith("Problem loging in"));

        // A server that answers a wrong password with no user at all is a failed sign-in too
        Backend.answering(200, 0, "[]");
        // The size before the request marks the index of the new notification, so the assertion
        // reads that entry and not the earlier failure.
        final int before = activity.notifications.size();
        new APIRequests(activity).sendAPIRequestCustomUserLogin("mail-user@example.org", "wrong", "email");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.notifications.size() > before;
            }
        });
        assertTrue(((Map<?, ?>) activity.notifications.get(before))
                .get("connectionFaieldForRequest").toString().startsWith("Problem loging in"));
    }

    @Test
    public void savedPointsAnswerWithTheServersMessageAndPointsComeBack() {
        User user = register("fb-points", "PTS01");
        // The reply to this save goes to the observation, so its message is at observed index 0.
        new APIRequests(activity).sendAPIRequestForSavingPoints("value=25=int,point_type_id=1=int,user_id_id="
                + user.getId() + "=int,event_id_id=2=int", observation);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !observed.isEmpty();
            }
        });
        assertTrue(message(0).startsWith("Saving POINTS complited. | "));

        // Fetching points stores them locally, and the local sum is the 25 just saved.
        new APIRequests(activity).sendAPIRequestForPoints(observation, user.getId());
        Backend.waitFor(notified(observed, "pointsFetched"));
        assertEquals("25", Point.fetchSumOfAllPoints());
    }

    @Test
    public void aReferralIsSavedOnceAndOnlyForAKnownCode() {
        register("fb-parent", "PAR01");
        User child = register("fb-child", "CHI01");
        APIRequests requests = new APIRequests(activity);

        // Each save waits for its own reply before the next is sent, so message indexes 0, 1 and 2
        // match the order: unknown code, first valid save, repeat.
        requests.sendAPIRequestForSavingReferrals("referall_id_id=" + child.getId() + "=int,referall_code=NOONE=str", observation);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return observed.size() == 1;
            }
        });
        requests.sendAPIRequestForSavingReferrals("referall_id_id=" + child.getId() + "=int,referall_code=PAR01=str", observation);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return observed.size() == 2;
            }
        });
        requests.sendAPIRequestForSavingReferrals("referall_id_id=" + child.getId() + "=int,referall_code=PAR01=str", observation);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return observed.size() == 3;
            }
        });

        assertEquals("User with this code doesn't exist.", message(0));
        assertTrue(message(1).startsWith("Saving REFERRALS complited."));
        assertEquals("User with this code already invited you.", message(2));
    }

    @Test
    public void customOffersOfTheCountryAreStored() {
        register("fb-offers", "OFF01");
        new APIRequests(activity).sendAPIRequestForCustomOffers("DE", observation);
        Backend.waitFor(notified(observed, "customOffersFetched"));

        // The two offers returned for DE are stored and read back through Custom_Offers_JSON.
        assertEquals(2, new Custom_Offers_JSON().fetchCustomOffersObjects().size());
    }

    @Test
    public void aServerThatIsDownOrNoConnectionIsReported() {
        Backend.down();
        // A server that is down makes the gift store request notify the observation with
        // "giftStoreNotFetched" and the activity with a map carrying the failure message.
        new APIRequests(activity).sendAPIRequestForGiftStore(observation);
        Backend.waitFor(notified(observed, "giftStoreNotFetched"));
        assertEquals("Problem loading gift store.",
                ((Map<?, ?>) activity.notifications.get(0)).get("connectionFaieldForRequest"));

        Backend.offline();
        new APIRequests(activity).sendAPIRequestForGifts(observation, 1);
        // This is checked without waiting, so the offline case is reported before
        // sendAPIRequestForGifts returns. Its activity notification is the second entry, after the
        // gift store failure.
        assertTrue(observed.contains("noInternetConnection"));
        assertEquals("No internet connection.",
                ((Map<?, ?>) activity.notifications.get(1)).get("connectionFaieldForRequest"));
    }
}
