/*
 * Looks up an offerwall card's three views once. OfferCardGetStartedHolder extends it with a
 * points view, so both card kinds share these ids.
 */
package com.draberia.tokenfire.adapters.offerCards.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberia.tokenfire.R;

/**
 * An offerwall's card: its name, description and picture.
 */
public class OfferwallsCardHolder {
    public final TextView cardName;
    public final TextView cardDescription;
    public final ImageView cardPicture;

    public OfferwallsCardHolder(View view) {
        cardName = (TextView) view.findViewById(R.id.card_name);
        cardDescription = (TextView) view.findViewById(R.id.card_description);
        cardPicture = (ImageView) view.findViewById(R.id.card_picture);
    }
}
