package com.draberia.tokenfire.adapters.offerCards.viewholders;

import android.view.View;
import android.widget.TextView;

import com.draberia.tokenfire.R;

/**
 * A get-started card: an offerwall card that also shows the points it gives.
 */
public class OfferCardGetStartedHolder extends OfferwallsCardHolder {
    public final TextView numberOfPointsTextView;

    public OfferCardGetStartedHolder(View view) {
        super(view);
        numberOfPointsTextView = (TextView) view.findViewById(R.id.card_points);
    }
}
