/*
 * Looks up a hot offer row's four views once, so the list can fill them without searching the row
 * again.
 */
package com.draberia.tokenfire.adapters.offerCards.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draberia.tokenfire.R;

/**
 * A hot offer's row: its icon, name, description and payout.
 */
public class CustomOfferViewHolder {
    public final ImageView imageView;
    public final TextView nameTextView;
    public final TextView descriptionTextView;
    public final TextView payoutTextView;

    public CustomOfferViewHolder(View view, Activity activity) {
        // Each cast throws ClassCastException if the layout's view has another type, and an id
        // missing from the row leaves the field null.
        imageView = (ImageView) view.findViewById(R.id.custom_offer_row_image);
        nameTextView = (TextView) view.findViewById(R.id.custom_offer_row_name);
        descriptionTextView = (TextView) view.findViewById(R.id.custom_offer_row_description);
        payoutTextView = (TextView) view.findViewById(R.id.custom_offer_row_payout);
    }
}
