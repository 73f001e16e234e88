/*
 * A RecyclerView adapter that lists active gift stores as cards. Each card shows the store's name,
 * image, point cost and a struck-through real value, and its colour tells whether the user's point
 * total covers the cost. The constructor builds the list once in a fixed order: fetch active
 * stores, read the point sum, filter by country code, then sort by sort_order. Binding stores the
 * Gift_Store in the holder. Tapping a card adds a GiftStoreDetailsFragment over the home container
 * and notifies HomeActivity's observer.
 */
package com.draberia.tokenfire.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.gifts.store.GiftRedeemListener;
import com.draberia.tokenfire.fragments.gifts.store.GiftStoreBackgroundImageLoader;
import com.draberia.tokenfire.fragments.gifts.store.details.GiftStoreDetailsFragment;
import com.draberia.tokenfire.fragments.gifts.store.details.GiftStoreDetailsViewModel;
import com.draberia.tokenfire.homeActivity.HomeActivity;
import com.draberia.tokenfire.models.Gift_Pictures;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Image;
import com.draberia.tokenfire.models.Point;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GiftStoreListAdapter extends RecyclerView.Adapter<GiftStoreListAdapter.GiftStoreCardHolder> {

    private Activity activity;
    private List<Gift_Store> giftStore;
    private int userPointsSum;
    private GiftRedeemListener giftRedeemListener;

    /**
     * The same shared loader whose cached images CodesListAdapter reads.
     */
    private GiftStoreBackgroundImageLoader giftStoreBackgroundImageLoader = GiftStoreBackgroundImageLoader.getInstance();

    public GiftStoreListAdapter(Activity activity, String countryCode, GiftRedeemListener giftRedeemListener) {
        this.activity = activity;
        this.giftStore = Gift_Store.fetchActiveGiftStoresBySortOrder();
        this.giftRedeemListener = giftRedeemListener;
        // The points total is read once here, so the blue or pink colouring does not follow later
        // point changes.
        setUserPointsSum();
        filterGiftStoreByCountryCode(countryCode);
        sortGiftStore();
    }

    private void setUserPointsSum() {
        if (Point.fetchSumOfAllPoints() != null) {
            // The sum arrives as a string, and parseInt throws NumberFormatException for
            // non-integer text such as "12.5".
            userPointsSum = Integer.parseInt(Point.fetchSumOfAllPoints());
        } else {
            userPointsSum = 0;
        }
    }


    // Keeps international stores, plus stores for the selected country when it isn't the international filter
    private void filterGiftStoreByCountryCode(String countryCodeSelected) {
        // Without an activity the international code resource cannot be read, so the list is left
        // unfiltered, and sortGiftStore skips sorting too.
        if (activity == null) {
            return;
        }
        Iterator<Gift_Store> iterator = giftStore.iterator();
        while (iterator.hasNext()) {
            Gift_Store giftStoreEntry = iterator.next();
            // Stores without a code are kept whatever country is selected.
            if (giftStoreEntry.getCode() == null) {
                continue;
            }
            // Matching is a case-insensitive substring test on the store code. With "us" selected,
            // a store coded "us,ca" is kept, while one coded only "ca" is removed unless its code
            // also contains the international code.
            if (isInternationalSelected(countryCodeSelected) && !giftIsInternational(giftStoreEntry)) {
                iterator.remove();
            } else if (!isInternationalSelected(countryCodeSelected) && !giftIsInternational(giftStoreEntry) && !giftContainsCountryCode(giftStoreEntry, countryCodeSelected)) {
                iterator.remove();
            }
        }
    }

    private boolean giftIsInternational(Gift_Store currentGiftStore) {
        return currentGiftStore.getCode().toLowerCase().contains(activity.getResources().getString(R.string.initial_filter_country_code).toLowerCase());
    }

    private boolean giftContainsCountryCode(Gift_Store currentGiftStore, String countryCode) {
        return currentGiftStore.getCode().toLowerCase().contains(countryCode.toLowerCase());
    }

    private boolean isInternationalSelected(String countryCode) {
        // The selected code must equal the international code (ignoring case) to count, unlike the
        // substring tests on store codes.
        return countryCode.equalsIgnoreCase(activity.getResources().getString(R.string.initial_filter_country_code));
    }

    private void sortGiftStore() {
        if (activity != null) {
            Collections.sort(giftStore, new Comparator<Gift_Store>() {
                @Override
                public int compare(Gift_Store gs1, Gift_Store gs2) {
                    // Ascending by sort_order: orders 3 and 1 give 3 - 1 = 2, so the store with
                    // order 1 comes first.
                    return gs1.getSort_order() - gs2.getSort_order();
                }
            });
        }
    }

    @Override
    public GiftStoreCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating against the parent without attaching lets the row take the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gift_store, parent, false);
        return new GiftStoreCardHolder(view, activity, giftRedeemListener);

    }

    @Override
    public void onBindViewHolder(GiftStoreCardHolder holder, int position) {

        holder.titleTextView.setText(giftStore.get(position).getName());

        Gift_Pictures picture = getGiftPicture(giftStore.get(position).getImage());

        if (picture != null) {
            Glide.with(activity).load(picture.getDrawable()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.giftStoreImageView);
            // parseColor throws IllegalArgumentException on a background string it cannot parse.
            holder.giftStoreImageView.setBackgroundColor(Color.parseColor(picture.getBackgroundColor()));
        } else {
            // A null cached file leaves the placeholder in place. The white background overwrites
            // any colour a recycled card had.
            Glide.with(activity).load(getCachedFile(position)).placeholder(R.drawable.ic_gift_store_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.giftStoreImageView);
            holder.giftStoreImageView.setBackgroundColor(Color.WHITE);
        }

        // Updating the holder's store on every bind keeps the click handler in step with a
        // recycled card.
        holder.setGiftStore(giftStore.get(position));
        holder.valueTextView.setText(String.valueOf(giftStore.get(position).getValue()));
        holder.realValueText.setText(giftStore.get(position).getReal_value());
        // OR-ing keeps the existing paint flags and adds strike-through, so repeating it on each
        // bind changes nothing further.
        holder.realValueText.setPaintFlags(holder.realValueText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // Equality counts as affordable: with 500 points, a store worth 500 gets blue and one
        // worth 501 gets pink.
        if (userPointsSum >= (giftStore.get(position).getValue())) {
            holder.giftValueParent.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_corners_blue));

        } else {

            holder.giftValueParent.setBackground(ContextCompat.getDrawable(activity, R.drawable.rounded_corners_pink));

        }
    }


    @Nullable
    private File getCachedFile(int position) {
        File imageFile = null;

        // With no images loaded the method returns null straight away.
        if (!(giftStoreBackgroundImageLoader.giftStoreImages.size() == 0)) {

            for (Gift_Store_Image giftStoreImage : giftStoreBackgroundImageLoader.giftStoreImages) {

                // A match needs both the id and the name to agree. The loop does not stop, so the
                // last matching image wins.
                if (giftStoreImage.getId() == giftStore.get(position).getId() && giftStoreImage.getName().equals(giftStore.get(position).getName()))
                    imageFile = giftStoreImage.getCacheFile();
            }
        }

        return imageFile;

    }


    @Override
    public int getItemCount() {

        return giftStore.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Adds nothing to the superclass behaviour.
        super.onAttachedToRecyclerView(recyclerView);

    }


    /**
     * Same case-insensitive enum lookup as in CodesListAdapter. It returns null when the image
     * name matches no bundled picture.
     */
    private Gift_Pictures getGiftPicture(String imagePath) {
        for (Gift_Pictures gp : Gift_Pictures.values()) {
            if (gp.getPictureName().equalsIgnoreCase(imagePath)) {
                return gp;
            }
        }
        return null;
    }

    static class GiftStoreCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_store_title)
        TextView titleTextView;
        @BindView(R.id.gift_store_image_view)
        ImageView giftStoreImageView;
        @BindView(R.id.gift_store_value)
        TextView valueTextView;
        @BindView(R.id.gift_store_value_parent)
        LinearLayout giftValueParent;
        @BindView(R.id.gifts_store_real_value)
        TextView realValueText;

        private Gift_Store giftStore;

        private FragmentManager fragmentManager;
        private FragmentTransaction fragmentTransaction;

        private Activity activity;

        GiftStoreCardHolder(View view, final Activity activity, final GiftRedeemListener giftRedeemListener) {
            super(view);
            // Turns on ButterKnife debug logging each time a holder is created.
            ButterKnife.setDebug(true);
            ButterKnife.bind(this, view);
            this.activity = activity;
            // The activity must be a FragmentActivity here, and a HomeActivity when a card is
            // tapped, or the casts throw ClassCastException.
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftStoreDetailsFragment giftStoreDetailsFragment = new GiftStoreDetailsFragment();
                    // Passes the drawable the card currently shows, which may still be the
                    // placeholder, together with the store set at the last bind.
                    GiftStoreDetailsViewModel viewModel = new GiftStoreDetailsViewModel(giftStoreImageView.getDrawable(), activity, giftStore);

                    giftStoreDetailsFragment.initializeViewModel(viewModel);
                    giftStoreDetailsFragment.setGiftRedeemListener(giftRedeemListener);
                    commitFragmentTransaction(R.id.home_fragment_container, giftStoreDetailsFragment, "gift_store_details");
                }
            });

        }

        private void commitFragmentTransaction(int containerViewId, Fragment fragment, String fragmentTag) {
            // add keeps the list fragment underneath rather than replacing it. The fade animations
            // must be set before add for them to apply, and commit only schedules the change.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragmentTransaction.add(containerViewId, fragment, fragmentTag);
            fragmentTransaction.commit();
            // The observer is notified right after scheduling, before the transaction has
            // necessarily run.
            sendNotificationForTransaction();
        }

        private void sendNotificationForTransaction() {

            Map<String, String> params = new HashMap<>();
            // The key names the observation and the value tells HomeActivity's observer that gift
            // details are now open.
            params.put("giftStoreFilterButtonObservation", "giftDetails");
            ((HomeActivity) activity).giftStoreFilterButtonObservation.notifyObserver(params);

        }

        /**
         * Called from onBindViewHolder. The click listener reads the field at tap time, so it
         * always sees the last bound store.
         */
        void setGiftStore(Gift_Store giftStore) {
            this.giftStore = giftStore;
        }
    }
}
