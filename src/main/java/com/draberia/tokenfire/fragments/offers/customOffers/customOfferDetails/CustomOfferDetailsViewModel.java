/*
 * Resolves an offer's objective URL for the details dialog and saves hot-offer points through the
 * inherited point saver. sendRequestForObjectiveUrl fills the URL's user, value and timestamp
 * placeholders and calls it with Retrofit. On success it reports the final URL to the fragment and
 * starts a socket client that shares the same Observation. The fragment later calls
 * savePointsForCompletingHotOffer once a postback matches.
 */
package com.draberia.tokenfire.fragments.offers.customOffers.customOfferDetails;

import android.app.Activity;

import com.draberia.tokenfire.helpers.AuxilirayMethods;
import com.draberia.tokenfire.helpers.CommonNonOfferwallPointSaver;
import com.draberia.tokenfire.helpers.LoggedUser;
import com.draberia.tokenfire.helpers.networking.CustomOfferClient;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.observing.Observation;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class CustomOfferDetailsViewModel extends CommonNonOfferwallPointSaver {
    private static final String BASE_URL = "http://clicks.minimob.com";
    private CustomOfferDetailsFragment customOfferDetailsFragment;
    private CustomOfferClient customOfferClient;
    private Observation observation;
    private LoggedUser loggedUser;

    CustomOfferDetailsViewModel(CustomOfferDetailsFragment customOfferDetailsFragment) {
        // CommonNonOfferwallPointSaver is used for saving points for completing hot offers
        super(customOfferDetailsFragment.getActivity());

        this.customOfferDetailsFragment = customOfferDetailsFragment;
        observation = new Observation(customOfferDetailsFragment);
        loggedUser = new LoggedUser(customOfferDetailsFragment.getActivity());
    }

    void sendRequestForObjectiveUrl(String objectiveUrl, int value) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CustomOffersService customOfferService =  retrofit.create(CustomOffersService.class);

        // Change the objectiveUrl variables with real variables
        int userId = loggedUser.getUserLogged().getId();
        // Only the exact "name=[[name]]" patterns are replaced. For example,
        // "userid=[[userid]]&value=[[value]]" with user 42 and value 25 becomes
        // "userid=42&value=25".
        objectiveUrl = objectiveUrl.replace("userid=[[userid]]", "userid=" + userId);
        objectiveUrl = objectiveUrl.replace("value=[[value]]", "value=" + value);

        String currentTimestamp = AuxilirayMethods.getCurrentTimeStamp();
        objectiveUrl = objectiveUrl.replace("tokentimestamp=[[tokentimestamp]]", "tokentimestamp=" + currentTimestamp);

        Call<ResponseBody> call = customOfferService.callObjectiveUrl(objectiveUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The raw response's request is the last one after any redirects, so the browser
                // is given the final URL rather than the one sent.
                String urlResponse = response.raw().request().url().toString();

                Map<String, String> notification = new HashMap<>();
                notification.put("objectiveUrlResponse", urlResponse);

                observation.notifyObserver(notification);
                // The socket client starts only after the URL has resolved, so no postback
                // listener exists before the user is sent to the offer.
                initializeCustomOfferClient();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println(t.toString());

                // Disconnects a client left over from an earlier successful tap.
                if(customOfferClient != null) {
                    customOfferClient.disconnectFromSocket();
                }
            }
        });
    }

    private void initializeCustomOfferClient() {
        // The callback can arrive after the dialog has been detached; getActivity is then null and
        // no client is created.
        if(customOfferDetailsFragment.getActivity() != null) {
            customOfferClient = new CustomOfferClient(customOfferDetailsFragment.getActivity(), observation);
            try {
                customOfferClient.setupSocket();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    CustomOfferClient getCustomOfferClient() {
        return customOfferClient;
    }

    LoggedUser getLoggedUser() {
        return loggedUser;
    }

    /**
     * The fragment calls this with the postback's timestamp, value and user id after all of them
     * have matched the open offer.
     */
    void savePointsForCompletingHotOffer(String currentTimeStamp, int numberOfPoints, int userId) {
        Point_Types pointType = Point_Types.fetchPointTypeByName("Hot offer");
        Activity activity = customOfferDetailsFragment.getActivity();

        setCurrentTimeStamp(currentTimeStamp);
        savePointsToLocalDatabase(numberOfPoints, pointType, null, userId, activity);
    }
}
