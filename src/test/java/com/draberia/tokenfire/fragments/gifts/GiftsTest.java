package com.draberia.tokenfire.fragments.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.draberia.tokenfire.Backend;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.gifts.store.GiftStoreBackgroundImageLoader;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store_Image;
import com.draberia.tokenfire.models.Point;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The gift store, a gift's details and redeem, and the user's codes, from Home's gifts tab. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
    private BackendServer server;
    private HomeActivity home;
    private int userId;

    @Before
    public void setUp() {
        server = Backend.start();
        // The loader is a singleton whose image list outlives a test. Clearing it lets the image
        // check in the store test see only what this test loads.
        GiftStoreBackgroundImageLoader.getInstance().giftStoreImages.clear();
        home = Backend.signedInHome("fb-gifts");
        userId = new LoggedUser(home).getUserLogged().getId();
        home.findViewById(R.id.gifts_item).performClick();
        Backend.idleFor(10);
    }

    /**
     * Creates a new view holder of type 0 and binds it to the position, so reading a row does not
     * depend on which rows the grid has laid out.
     */
    private RecyclerView.ViewHolder storeRow(int position) {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.gift_store_recycler_view);
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(row, position);
        return row;
    }

    private List<String> storeNames() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.gift_store_recycler_view);
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            names.add(((TextView) storeRow(position).itemView.findViewById(R.id.gift_store_title)).getText().toString());
        }
        return names;
    }

    /**
     * Advances the main looper 400 ms after the tap, before the details screen is read.
     */
    private void openStore(int position) {
        storeRow(position).itemView.performClick();
        Backend.idleFor(400);
    }

    /**
     * The default country shows four stores. Choosing the list item at position 1 switches the
     * filter to "US" and eight stores.
     */
    @Test
    public void theStoreShowsTheSelectedCountrysStoresAndRefreshesThemWithTheirImages() {
        assertEquals(Arrays.asList("Amazon", "Google Play", "Steam", "Book Shop"), storeNames());

        home.getGiftStoreFilterButton().performClick();
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        countries.getListView().performItemClick(null, 1, 1);
        Backend.idleFor(10);
        assertEquals("US", home.getGiftStoreFilterButton().getText().toString());
        assertEquals(Arrays.asList("Amazon", "Google Play", "PayPal", "iTunes", "Xbox", "Steam", "GameStop", "Book Shop"), storeNames());

        // After the refresh, the image of store id 10 must be in the loader's list with a
        // non-empty cache file, and the store count must stay at 8.
        Backend.pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.gift_store_refresh));
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((SwipeRefreshLayout) home.findViewById(R.id.gift_store_refresh)).isRefreshing();
            }
        });
        boolean bookShopImage = false;
        for (Gift_Store_Image image : GiftStoreBackgroundImageLoader.getInstance().giftStoreImages) {
            bookShopImage |= image.getId() == 10 && image.getCacheFile().length() > 0;
        }
        assertTrue(bookShopImage);
        assertEquals(8, storeNames().size());
    }

    /**
     * With only the 100 registration points, redeeming fails on the device with no gift saved.
     * Saving 600 more gives 700.
     */
    @Test
    public void aStoreIsRedeemedWithEnoughTokensOnlyAndOnlineOnly() {
        openStore(0);
        final FloatingActionButton redeem = (FloatingActionButton) home.findViewById(R.id.gift_store_details_redeem_button);
        assertEquals("Amazon", ((TextView) home.findViewById(R.id.gift_store_details_title)).getText().toString());
        redeem.performClick();
        assertEquals("Not enough tokens!", ShadowToast.getTextOfLatestToast());
        assertTrue(Gift.fetchGifts().isEmpty());

        new Point(0, "2026-01-01 10:00:00", 600, 1, userId, 0).savePoint();
        // With no active network, redeeming shows the offline message and nothing reaches the
        // server.
        Backend.offline();
        redeem.performClick();
        Backend.idleFor(10);
        assertTrue(Backend.findText(home.getWindow().getDecorView(), "No internet connection.") != null);

        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        redeem.performClick();
        // Ending at 200 from 700 means Amazon cost 500 tokens, and exactly one gift is stored
        // locally.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Point.fetchSumOfAllPoints().equals("200") && Gift.fetchGifts().size() == 1;
            }
        });
        Backend.idleFor(400);
        assertEquals(R.drawable.checkmark_fab_48, org.robolectric.Shadows.shadowOf(redeem.getDrawable()).getCreatedFromResId());
        assertEquals(1, server.getGifts().size() - giftsOfOthers());
    }

    /**
     * Counts gifts on the shared server that belong to other users, so subtracting it leaves only
     * this user's gifts.
     */
    private int giftsOfOthers() {
        int others = 0;
        for (Map<String, Object> gift : server.getGifts()) {
            others += Integer.valueOf(userId).equals(gift.get("user_id_id")) ? 0 : 1;
        }
        return others;
    }

    @Test
    public void yourCodesShowPendingGiftsThenTheirCodesToCopy() {
        String saved = Backend.call("saveDataWithOperation/SAVE_GIFT/user_id_id=" + userId + "=int,is_reedemed=false=str,store_id_id=7=int");
        assertTrue(saved.contains("Saving GIFT complited."));
        ((ViewPager) home.findViewById(R.id.gifts_pager)).setCurrentItem(1);
        Backend.idleFor(10);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.gifts_codes_refresh);
        Backend.pullToRefresh(refresh);
        final ListView codes = (ListView) home.findViewById(R.id.gifts_codes_list);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codes.getAdapter() != null && codes.getAdapter().getCount() == 1;
            }
        });
        assertEquals("Redeem pending...", ((TextView) codes.getAdapter().getView(0, null, codes)
                .findViewById(R.id.gift_row_title)).getText().toString());

        // The gift just saved is the last one in the server's list. Fulfilling it with a code must
        // turn the pending row into that code after a refresh.
        int giftId = ((Number) server.getGifts().get(server.getGifts().size() - 1).get("id")).intValue();
        server.fulfilGift(giftId, "STEAM-1234");
        Backend.pullToRefresh(refresh);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) codes.getAdapter().getView(0, null, codes).findViewById(R.id.gift_row_title))
                        .getText().toString().equals("STEAM-1234");
            }
        });
        codes.getAdapter().getView(0, null, codes).findViewById(R.id.gift_copy_paste_icon).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("STEAM-1234"));

        // A Steam row scrolled off and reused for a Book Shop gift shows the Book Shop's picture
        Backend.call("saveDataWithOperation/SAVE_GIFT/user_id_id=" + userId + "=int,is_reedemed=false=str,store_id_id=10=int");
        Backend.pullToRefresh(refresh);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codes.getAdapter().getCount() == 2;
            }
        });
        // Finds the store 10 row's position without assuming the order. The other row is passed
        // back to getView as the recycled view, so the binding must set the background and not
        // keep the one the Steam row had.
        int bookShop = ((Gift) codes.getAdapter().getItem(0)).getStore_id_id() == 10 ? 0 : 1;
        android.view.View steamRow = codes.getAdapter().getView(1 - bookShop, null, codes);
        android.view.View reused = codes.getAdapter().getView(bookShop, steamRow, codes);
        assertEquals(Color.WHITE, ((ColorDrawable) reused.findViewById(R.id.gift_row_image).getBackground()).getColor());
    }
}
