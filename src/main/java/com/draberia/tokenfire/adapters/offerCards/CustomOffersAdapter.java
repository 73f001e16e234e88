/*
 * Displays a mixed list for the offers screen in which each item's class picks its layout: a
 * String becomes a header, a Card a get-started card, and any other item is shown as a
 * Custom_Offer row with icon, title, description and payout. getItemViewType maps each item to one
 * of three codes and getView branches on that code, inflating a fresh view on every call and never
 * reading convertView. The list passed in is kept and read directly by getView, getCount and
 * getItem, so the adapter always reflects that list's current contents.
 */
package com.draberia.tokenfire.adapters.offerCards;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.offerCards.viewholders.CustomOfferViewHolder;
import com.draberia.tokenfire.adapters.offerCards.viewholders.OfferCardGetStartedHolder;
import com.draberia.tokenfire.adapters.offerCards.viewholders.OfferCardHolderHeader;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.models.customOffers.Custom_Offer;

import java.util.List;

public class CustomOffersAdapter extends ArrayAdapter<Object> {

    private Activity activity;
    private List<Object> adapterData;

    public CustomOffersAdapter(Activity activity, List<Object> adapterData) {
        super(activity, R.layout.row_custom_offer, adapterData);
        this.activity = activity;
        this.adapterData = adapterData;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        int currentViewType = getItemViewType(position);

        if (currentViewType == 0) {

            view = LayoutInflater.from(activity).inflate(R.layout.card_offers_header, parent, false);
            OfferCardHolderHeader headerHolder = new OfferCardHolderHeader(view);

            // The header text also signals the empty state: only this exact no-offers sentence is
            // restyled into a taller, centred, plain message in the primary colour.
            String headerTitle = (String) adapterData.get(position);

            headerHolder.cardName.setText(headerTitle);

            if (headerTitle.equals("Currently there is no Hot Offers. Checkout our Offerwalls tab for offers!")) {
                ViewGroup.LayoutParams layoutParams = headerHolder.cardName.getLayoutParams();
                // The height is set in raw pixels, so 180 is not scaled for screen density.
                layoutParams.height = 180;
                headerHolder.cardName.setLayoutParams(layoutParams);
                headerHolder.cardName.setGravity(Gravity.CENTER);
                headerHolder.cardName.setTypeface(Typeface.DEFAULT);
                headerHolder.cardName.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            }

        } else if (currentViewType == 2) {
            Card card = (Card) adapterData.get(position);

            view = LayoutInflater.from(activity).inflate(R.layout.card_offers_get_started, parent, false);
            OfferCardGetStartedHolder getStartedHolder = new OfferCardGetStartedHolder(view);

            getStartedHolder.cardName.setText(card.getTitle());
            getStartedHolder.cardDescription.setText(card.getDescription());
            getStartedHolder.cardPicture.setImageResource(card.getPicture());
            getStartedHolder.numberOfPointsTextView.setText(String.valueOf(card.getNumberOfPoints()));
        } else {
            // Any item that is neither a String nor a Card is cast here, so an item of another
            // class throws ClassCastException.
            Custom_Offer customOffer = (Custom_Offer) adapterData.get(position);

            view = LayoutInflater.from(activity).inflate(R.layout.row_custom_offer, parent, false);
            CustomOfferViewHolder customOfferHolder = new CustomOfferViewHolder(view, activity);

            view.setTag(customOfferHolder);

            // Glide loads the icon in the background, showing the placeholder until it arrives,
            // and caches it on disk under all strategies.
            Glide.with(activity)
                    .load(customOffer.getAppIconLink())
                    .placeholder(R.drawable.ic_gift_store_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(customOfferHolder.imageView);

            customOfferHolder.nameTextView.setText(customOffer.getAppTitle());

            // An empty description and the literal text "null" are treated like a missing one, and
            // all three fall back to the default sentence.
            if (customOffer.getAppDescription() != null && !customOffer.getAppDescription().isEmpty() && !customOffer.getAppDescription().equalsIgnoreCase("null")) {
                customOfferHolder.descriptionTextView.setText(customOffer.getAppDescription());
            } else {
                customOfferHolder.descriptionTextView.setText("Complete offer and earn points.");
            }

            // The payout is shown in tokens, a hundred to the unit and rounded, so 0.29 shows as
            // "29". A null payout throws here.
            String payout = String.valueOf(Math.round(customOffer.getPayout().doubleValue() * 100));

            customOfferHolder.payoutTextView.setText(payout);
        }

        return view;
    }

    // 0 = header, 1 = custom offer, 2 = get started card
    @Override
    public int getItemViewType(int position) {
        if (adapterData.get(position) instanceof String) {
            return 0;
        } else if (adapterData.get(position) instanceof Card) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }
}
