/*
 * Shows one hot offer in a dialog with its icon, title and token value. Tapping download asks the
 * view model to resolve the offer's objective URL. update then opens the returned URL in the
 * browser and, on a matching postback, saves the points, tells the offers tab and closes the
 * dialog. setCustomOffer has to be called before the dialog is shown, because setupUI reads the
 * offer. setCustomOffersTabObservation has to be called before a matching postback arrives,
 * because update notifies through that Observation.
 */
package com.draberia.tokenfire.fragments.offers.customOffers.customOfferDetails;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.fragments.offers.customOffers.CustomOffersTab;
import com.draberia.tokenfire.models.customOffers.Custom_Offer;
import com.draberia.tokenfire.observing.Observation;
import com.draberia.tokenfire.observing.Observer;

import java.util.Map;

import org.json.JSONObject;

public class CustomOfferDetailsFragment extends DialogFragment implements Observer {
    private View customOfferDetailsView;
        private Dialog dialog;
    private Custom_Offer customOffer;
    private CustomOfferDetailsViewModel customOfferDetailsViewModel;
    private Observation customOffersTabObservation;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view model is created here because setupUI, which runs later in onCreateView,
        // attaches click handlers that call it.
        customOfferDetailsViewModel = new CustomOfferDetailsViewModel(this);

        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // With a non-null root, inflate attaches the layout and returns the root, so
        // customOfferDetailsView is the full-size RelativeLayout wrapper.
        customOfferDetailsView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offer_details_fragment, root);

        dialog = new Dialog(getActivity(), R.style.CustomOfferDetailsDialogTheme);
        dialog.setContentView(customOfferDetailsView);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreateDialog having already inflated customOfferDetailsView; the base
        // onCreateView returns null, so the dialog's content view is what is displayed.
        setupUI();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setupUI() {
        // Set offer app icon image
        ImageView imageView = (ImageView) customOfferDetailsView.findViewById(R.id.custom_offer_image_view);

        Glide.with(getActivity()).load(customOffer.getAppIconLink()).
                placeholder(R.drawable.ic_gift_store_image_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

        // Set clickable download image view
        ImageView downloadImageView = (ImageView) customOfferDetailsView.findViewById(R.id.download_image_view);
        downloadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payout becomes tokens by multiplying by 100 and rounding, for example 0.25
                // becomes 25. The same conversion appears at 248 and 296, so the value sent out
                // matches the value later checked.
                customOfferDetailsViewModel.sendRequestForObjectiveUrl(customOffer.getObjectiveUrl(), (int) Math.round(customOffer.getPayout() * 100));
            }
        });

        // Set custom offer name
        TextView nameTextView = (TextView) customOfferDetailsView.findViewById(R.id.custom_offer_name);
        nameTextView.setText(customOffer.getAppTitle());

        // Set custom offer token value
        TextView tokenValueTextView = (TextView) customOfferDetailsView.findViewById(R.id.custom_offer_token_value);
        String tokenValueText = String.valueOf(Math.round(customOffer.getPayout() * 100)) + " TOKENS";
        tokenValueTextView.setText(tokenValueText);

        // Close button
        Button closeButton = (Button) customOfferDetailsView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The socket client exists only after an objective URL request has succeeded, so
                // closing before that has nothing to disconnect.
                if(customOfferDetailsViewModel.getCustomOfferClient() != null) {
                    customOfferDetailsViewModel.getCustomOfferClient().disconnectFromSocket();
                }
                dialog.dismiss();
            }
        });
    }

    public void setCustomOffer(Custom_Offer customOffer) {
        this.customOffer = customOffer;
    }

    public void setCustomOffersTabObservation(CustomOffersTab customOffersTab) {
        customOffersTabObservation = new Observation(customOffersTab);
    }

    private void openUrlInBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Receives the maps built by the view model's Observation, and a single call can carry both
     * keys.
     */
    @Override
    public <GenericType> void update(GenericType data) {
        if(getActivity() != null) {
            try {
                // Unchecked cast: data that is not a map throws ClassCastException, which the
                // catch below absorbs.
                Map<String, String> notification = (Map<String, String>) data;

                if (notification.get("objectiveUrlResponse") != null) {
                    openUrlInBrowser(notification.get("objectiveUrlResponse"));
                }
                if (notification.containsKey("minimobPostbackUrlReceived")) {
                    // The payload must be JSON with a "data" object holding offerid, userid, value
                    // and tokentimestamp; a missing field throws JSONException.
                    JSONObject dataObject = new JSONObject(notification.get("minimobPostbackUrlReceived"))
                            .getJSONObject("data");

                    String offerid = dataObject.getString("offerid");
                    int userId = dataObject.getInt("userid");
                    int value = dataObject.getInt("value");
                    String tokenTimestamp = dataObject.getString("tokentimestamp");

                    int loggedUserId = customOfferDetailsViewModel.getLoggedUser().getUserLogged().getId();
                    int customOfferValue = (int) Math.round(customOffer.getPayout() * 100);
                    String customOfferId = customOffer.getId();

                    // Points are saved only when all three values match the open offer. For
                    // example, offer "x", user 7 and payout 0.25 accept only offerid "x", userid 7
                    // and value 25.
                    if (offerid.equals(customOfferId) && userId == loggedUserId && value == customOfferValue) {

                        customOfferDetailsViewModel.savePointsForCompletingHotOffer(tokenTimestamp, value, userId);

                        // Notify CustomOffersTab that the hot offer was completed
                        customOffersTabObservation.notifyObserver("minimobPostbackUrlReceived");

                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
