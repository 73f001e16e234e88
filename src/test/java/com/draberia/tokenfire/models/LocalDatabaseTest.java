/*
 * Tests the models' static save, fetch and delete methods on the local database. Each test first
 * checks an empty state: a sum of "0", no user, or no offers. fromJson lets the tests write JSON
 * inline with single quotes, and event() stores an active Point_Events row with value 50. Several
 * lookups on Point depend on those event rows.
 */
package com.draberia.tokenfire.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draberia.tokenfire.models.customOffers.Custom_Offer;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The models' own statics on the database that the application opens at start. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Gson gson = new Gson();

    /**
     * Every single quote becomes a double quote, so a value containing an apostrophe would break
     * the JSON.
     */
    private <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json.replace('\'', '"'), type);
    }

    private void event(int id, String name) {
        fromJson("{'id':" + id + ",'name':'" + name + "','value':50,'is_active':true}", Point_Events.class).savePointEvent();
    }

    @Test
    public void pointsAreSummedInTotalAndPerTypeAndListedNewestFirst() {
        // An empty table gives the String "0", not null.
        assertEquals("0", Point.fetchSumOfAllPoints());
        // The first argument is 0 and the stored id is later greater than 0, so the database
        // assigns ids. The fourth argument is the point type and the sixth the point event, as the
        // sums and the event count below show.
        new Point(0, "2026-01-01 10:00:00", 100, 1, 7, 3).savePoint();
        new Point(0, "2026-03-01 10:00:00", -30, 2, 7, 3).savePoint();
        new Point(0, "2026-02-01 10:00:00", 5, 1, 7, 4).savePoint();

        // The total is 100 − 30 + 5 = 75. Type 1 gives 100 + 5 = 105, and type 9 has no points, so
        // it gives "0".
        assertEquals("75", Point.fetchSumOfAllPoints());
        assertEquals("105", Point.fetchSumForPointType(1));
        assertEquals("0", Point.fetchSumForPointType(9));
        // The list is ordered by date_created, newest first. The second point inserted comes first
        // and the first point inserted comes last.
        List<Point> points = Point.fetchAllPoints();
        assertEquals("2026-03-01 10:00:00", points.get(0).getDate_created());
        assertEquals("2026-01-01 10:00:00", points.get(2).getDate_created());
        assertTrue(points.get(0).getId() > 0);
        assertEquals(2, Point.fetchAllPointsForPointEvent(3).size());

        Point.deleteAllPoints();
        assertEquals("0", Point.fetchSumOfAllPoints());
    }

    @Test
    public void dailyLoginAndInviteDialogPointsAreFoundThroughTheirEvents() {
        // With no event rows stored, the invite-dialog check is false and the daily-login lookup
        // is null. Both are found through their event names.
        assertFalse(Point.arePointsNotYetSavedForInviteDialog());
        assertNull(Point.fetchLatestSavedPointsForUserDailyLogin());

        event(3, "User daily login");
        event(4, "Dismissing of invite dialog");
        assertEquals(4, Point_Events.fetchPointEventByName("Dismissing of invite dialog").getId());
        // The event now exists but has no points, so the check turns true.
        assertTrue(Point.arePointsNotYetSavedForInviteDialog());

        new Point(0, "2026-01-02 08:00:00", 10, 1, 7, 3).savePoint();
        new Point(0, "2026-01-03 08:00:00", 10, 1, 7, 3).savePoint();
        new Point(0, "2026-01-04 08:00:00", 50, 1, 7, 4).savePoint();
        // Of the two points under event 3, the later one is returned. The event-4 point is dated
        // later but is not considered.
        assertEquals("2026-01-03 08:00:00", Point.fetchLatestSavedPointsForUserDailyLogin().getDate_created());
        // Once a point under the invite-dialog event exists, the check is false.
        assertFalse(Point.arePointsNotYetSavedForInviteDialog());
    }

    @Test
    public void usersAreSavedUpdatedAndDeleted() {
        assertNull(User.getCurrentUser());
        User user = fromJson("{'id':7,'first_name':'Ana','referall_code':'AB12C','facebook_id':'fb1','is_active':true}", User.class);
        user.saveUser();
        user.setLast_name("Kos");
        // The second save keeps the same id 7, so it updates the row instead of adding one, and
        // the count stays 1.
        user.saveUser();

        assertEquals(1, User.getUsers().size());
        User stored = User.getCurrentUser();
        assertEquals("Kos", stored.getLast_name());
        assertEquals("AB12C", stored.getReferall_code());
        assertTrue(stored.is_active());

        stored.deleteUser();
        assertTrue(User.getUsers().isEmpty());
    }

    @Test
    public void onlyActiveGiftStoresAreFetchedInSortOrder() {
        // The inactive store C has the lowest sort_order, 0. It would sort first, so leaving it
        // out shows the active filter is applied.
        fromJson("{'id':1,'name':'B','value':500,'is_active':true,'sort_order':2,'code':'INT'}", Gift_Store.class).saveGiftStore();
        fromJson("{'id':2,'name':'A','value':300,'is_active':true,'sort_order':1,'code':'US'}", Gift_Store.class).saveGiftStore();
        fromJson("{'id':3,'name':'C','value':100,'is_active':false,'sort_order':0,'code':'INT'}", Gift_Store.class).saveGiftStore();

        assertEquals(3, Gift_Store.fetchGiftStores().size());
        assertEquals(2, Gift_Store.fetchActiveGiftStores().size());
        List<Gift_Store> sorted = Gift_Store.fetchActiveGiftStoresBySortOrder();
        assertEquals("A", sorted.get(0).getName());
        assertEquals("B", sorted.get(1).getName());
        // The lookup by id also returns inactive stores.
        assertEquals("C", Gift_Store.fetchGiftStoreById(3).getName());

        Gift_Store.deleteAllGiftStores();
        assertNull(Gift_Store.fetchGiftStoreById(1));
    }

    @Test
    public void customOffersAreStoredAsJsonAndReadBackAsOffers() {
        // With nothing stored, the result is null rather than an empty list.
        assertNull(new Custom_Offers_JSON().fetchCustomOffersObjects());
        // The raw JSON text is stored and parsed into Custom_Offer objects only when fetched.
        new Custom_Offers_JSON("[{\"id\":\"o1\",\"name\":\"Game\",\"payout\":1.5,"
                + "\"targetedCountries\":[{\"countryCode\":\"US\"}],\"creatives\":[{\"Id\":\"c1\"}]}]").saveCustomOffersJSON();

        List<Custom_Offer> offers = new Custom_Offers_JSON().fetchCustomOffersObjects();
        assertNotNull(offers);
        assertEquals("Game", offers.get(0).getName());
        assertEquals("US", offers.get(0).getTargetedCountries().get(0).getCountryCode());

        Custom_Offers_JSON.deleteCustomOffersJSON();
        assertNull(new Custom_Offers_JSON().fetchCustomOffersObjects());
    }
}
