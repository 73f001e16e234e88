/*
 * Downloads gift store background images through Glide and records each file with its store's id
 * and name. updateGiftStoreBackgroundImages copies the names and ids already held into two
 * buffers, then starts a worker thread that downloads only stores missing from them and finally
 * sends "giftStoreImagesCached" to the given observation.
 */
package com.draberia.tokenfire.fragments.gifts.store;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Image;
import com.draberia.tokenfire.observing.Observation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Single shared instance holding downloaded gift store images. giftStoreImages only ever grows;
 * entries are never removed. Download threads add to it while other threads read it, so every
 * reader iterates its own snapshot.
 */
public class GiftStoreBackgroundImageLoader {
    public List<Gift_Store_Image> giftStoreImages = new CopyOnWriteArrayList<Gift_Store_Image>();

    /**
     * Assigned when the class loads and never reassigned, so every getInstance caller gets the
     * same object.
     */
    private static GiftStoreBackgroundImageLoader instance = new GiftStoreBackgroundImageLoader();
    private List<String> bufferedNames = new ArrayList<String>();
    private List<Integer> bufferedIds = new ArrayList<Integer>();

    private GiftStoreBackgroundImageLoader() { }

    public static GiftStoreBackgroundImageLoader getInstance() {
        return instance;
    }

    private void saveAllGiftStoreImages(final Activity activity, final Observation cachingObservation) {
        new Thread(new Runnable() {
            @Override public void run() {
                List<Gift_Store> giftStores = Gift_Store.fetchGiftStores();

                // Only download images of stores that are not cached yet
                for (Gift_Store giftStore : giftStores) {
                    // Skips a store whose image is null or empty, or whose name or id is already
                    // buffered; a store with id 7 is skipped if any held image has id 7, even
                    // under another name.
                    if (giftStore.getImage() != null && !giftStore.getImage().equals("") &&
                            !bufferedNames.contains(giftStore.getName()) &&
                            !bufferedIds.contains(giftStore.getId())) {
                        // Glide fetches the image into its cache at 300 by 500 and returns a
                        // future; get() blocks this worker thread until the file is ready.
                        FutureTarget<File> future = Glide.with((Activity) activity)
                                .load(giftStore.getImage())
                                .downloadOnly(300, 500);

                        try {
                            File cacheFile = future.get();
                            Gift_Store_Image giftStoreImage = new Gift_Store_Image(giftStore.getId(), giftStore.getName(), cacheFile);
                            giftStoreImages.add(giftStoreImage);
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sent after the loop whether or not downloads failed; a null observation means no
                // one is told.
                if (cachingObservation != null)
                    cachingObservation.notifyObserver("giftStoreImagesCached");
            }
        }).start();
    }

    /**
     * The buffers are rebuilt before the thread starts because the thread decides what to skip
     * from them.
     */
    public void updateGiftStoreBackgroundImages(Activity activity, Observation cachingGiftStoreImagesObservation) {
        bufferedNames.clear();
        bufferedIds.clear();

        for (Gift_Store_Image giftStoreImage : giftStoreImages) {
            bufferedNames.add(giftStoreImage.getName());
            bufferedIds.add(giftStoreImage.getId());
        }

        saveAllGiftStoreImages(activity, cachingGiftStoreImagesObservation);
    }
}
