/*
 * Holds the title view of a section header row in the offers lists, found once by its id.
 */
package com.draberia.tokenfire.adapters.offerCards.viewholders;

import android.view.View;
import android.widget.TextView;

import com.draberia.tokenfire.R;

/**
 * A section title of the offers lists.
 */
public class OfferCardHolderHeader {
    public final TextView cardName;

    public OfferCardHolderHeader(View view) {
        cardName = (TextView) view.findViewById(R.id.card_name);
    }
}
