/*
 * Displays the offerwalls tab as a list of String headers and Card entries, where each Card is
 * drawn either as an offerwall card or as a get-started card with a point count, chosen by its
 * isOfferwall flag. It also acts as an Observer: update forwards one specific completion message
 * to an Observation built around the OfferwallsTab fragment and drops every other payload. The
 * fragment passed to the constructor must be an OfferwallsTab, or construction fails on the cast.
 */
package com.draberia.tokenfire.adapters.offerCards;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.draberia.tokenfire.R;
import com.draberia.tokenfire.adapters.offerCards.viewholders.OfferCardGetStartedHolder;
import com.draberia.tokenfire.adapters.offerCards.viewholders.OfferCardHolderHeader;
import com.draberia.tokenfire.adapters.offerCards.viewholders.OfferwallsCardHolder;
import com.draberia.tokenfire.fragments.offers.offerwalls.OfferwallsTab;
import com.draberia.tokenfire.models.Card;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.List;

public class OfferwallsCardAdapter extends ArrayAdapter<Object> implements Observer {

    public OfferwallsCardAdapter(List<Object> cardData, AppCompatActivity activity, Fragment offersFragment) {
        super(activity, R.layout.card_offerwall, cardData);
        this.adapterData = cardData;
        this.activity = activity;
        this.observation = new Observation((OfferwallsTab) offersFragment);
    }

    private List<Object> adapterData;
    private AppCompatActivity activity;
    private Observation observation;

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // getItemViewType only returns 0 or 1 and both branches inflate a new view, so convertView
        // is never actually reused.
        View view = convertView;
        int currentViewType = getItemViewType(position);

        if (currentViewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.card_offers_header, parent, false);

            OfferCardHolderHeader headerHolder = new OfferCardHolderHeader(view);

            headerHolder.cardName.setText((String) adapterData.get(position));

        } else if (currentViewType == 1) {
            Card card = (Card) adapterData.get(position);

            // One view type covers both card layouts, so the choice between them is made here from
            // the card's own flag.
            if (card.isOfferwall()) {
                view = LayoutInflater.from(activity).inflate(R.layout.card_offerwall, parent, false);

                OfferwallsCardHolder offerwallHolder = new OfferwallsCardHolder(view);

                offerwallHolder.cardName.setText(card.getTitle());
                offerwallHolder.cardDescription.setText(card.getDescription());
                offerwallHolder.cardPicture.setImageResource(card.getPicture());
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.card_offers_get_started, parent, false);

                OfferCardGetStartedHolder getStartedHolder = new OfferCardGetStartedHolder(view);

                getStartedHolder.numberOfPointsTextView.setText(String.valueOf(card.getNumberOfPoints()));
                getStartedHolder.cardName.setText(card.getTitle());
                getStartedHolder.cardDescription.setText(card.getDescription());
                getStartedHolder.cardPicture.setImageResource(card.getPicture());
            }
        }

        return view;
    }

    // 0 = header, 1 = card
    @Override
    public int getItemViewType(int position) {
        if (adapterData.get(position) instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three types are declared although getItemViewType only ever returns 0 or 1.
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
        return position;
    }

    @Override
    public <GenericType> void update(GenericType data) {
        // A payload that is not a String fails the cast, and a null one fails on equals; both
        // exceptions are caught and printed rather than thrown.
        try {
            String message = (String) data;
            // Only this exact text, matched case-sensitively, is passed on to the observation; any
            // other message is ignored.
            if (message.equals("Saving POINTS complited.")) {
                observation.notifyObserver(message);
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }
}
