/*
 * Persists the whole offer list as one JSON string in a DBFlow table and rebuilds Custom_Offer
 * objects from it on demand. saveCustomOffersJSON writes the string and deleteCustomOffersJSON
 * clears every row. fetchCustomOffersObjects reads one stored row, walks its JSON array and fills
 * each offer through setters, passing the nested targetedCountries and creatives arrays to two
 * helper parsers. The helpers throw JSONException upward, so a malformed entry at any depth makes
 * the whole fetch return null rather than a partial list.
 */
package com.draberia.tokenfire.models.customOffers;

import android.support.annotation.Nullable;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@Table(database = AppDatabase.class)
public class Custom_Offers_JSON extends BaseModel {

    /**
     * The JSON text itself is the primary key. Saving the same text again matches the existing
     * row, while different text becomes a separate row rather than a replacement.
     */
    @PrimaryKey
    private String json_offers;

    /**
     * Needed by the adapter's newInstance and by Parceler.
     */
    public Custom_Offers_JSON(){}

    public Custom_Offers_JSON(String json_offers) {
        this.json_offers = json_offers;
    }

    /**
     * Runs save inside one database transaction obtained from AppDatabase. The model's current
     * json_offers value is the key that the adapter's exists and primary-key clause use.
     */
    public void saveCustomOffersJSON(){
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Passing the wrapper keeps the write inside this transaction instead of opening a
                // separate one.
                save(databaseWrapper);
            }
        });

    }

    /**
     * Static and unconditional: it removes every stored row, whatever its text.
     */
    public static void deleteCustomOffersJSON(){
        Delete.table(Custom_Offers_JSON.class);
    }

    /**
     * Selects only the json_offers column. querySingle returns one row, or null when the table is
     * empty.
     */
    private static Custom_Offers_JSON fetchCustomOffersJSON(){

        return SQLite.select(Custom_Offers_JSON_Table.json_offers).from(Custom_Offers_JSON.class).querySingle();
    }

    /**
     * Returns null in two cases: nothing is stored, or the stored text fails to parse. An empty
     * JSON array gives an empty list.
     */
    @Nullable
    public List<Custom_Offer> fetchCustomOffersObjects(){

        Custom_Offers_JSON storedOffers = fetchCustomOffersJSON();
        // Nothing stored yet
        if(storedOffers == null)
            return null;

        String customOffersJSON = storedOffers.getJson_offers();
        List<Custom_Offer> customOffersObjectsList = new ArrayList<>();

        try {
            // Throws JSONException when the text is not a JSON array, and that lands in the catch
            // below.
            JSONArray jsonArrayCustomOffers = new JSONArray(customOffersJSON);

            for(int i = 0; i<jsonArrayCustomOffers.length(); i++ ){

                // getJSONObject throws when an element is not an object, for example a bare
                // string, which also ends the whole fetch.
                JSONObject offerJsonObject = jsonArrayCustomOffers.getJSONObject(i);
                Custom_Offer customOffer = new Custom_Offer();

                // Each has check keeps an absent key as null on the offer instead of throwing. A
                // key that is present but whose value has the wrong shape still throws.
                if(offerJsonObject.has("id"))
                    customOffer.setId(offerJsonObject.getString("id"));

                if(offerJsonObject.has("name"))
                    customOffer.setName(offerJsonObject.getString("name"));

                if(offerJsonObject.has("payoutModel"))
                    customOffer.setPayoutModel(offerJsonObject.getString("payoutModel"));

                // getDouble accepts a JSON number or a numeric string, so "2.5" gives 2.5. Any
                // other text throws and makes the whole result null.
                if(offerJsonObject.has("payout"))
                    customOffer.setPayout(offerJsonObject.getDouble("payout"));

                if(offerJsonObject.has("payoutCurrency"))
                    customOffer.setPayoutCurrency(offerJsonObject.getString("payoutCurrency"));

                // getString returns the nested array as JSON text, which
                // createTargetedCountriesList then parses again into objects.
                if(offerJsonObject.has("targetedCountries"))
                    customOffer.setTargetedCountries(createTargetedCountriesList(offerJsonObject.getString("targetedCountries")));

                if(offerJsonObject.has("targetPlatform"))
                    customOffer.setTargetPlatform(offerJsonObject.getString("targetPlatform"));

                if(offerJsonObject.has("description"))
                    customOffer.setDescription(offerJsonObject.getString("description"));

                if(offerJsonObject.has("overallConversionCap"))
                    customOffer.setOverallConversionCap(offerJsonObject.getString("overallConversionCap"));

                if(offerJsonObject.has("dailyConversionCap"))
                    customOffer.setDailyConversionCap(offerJsonObject.getString("dailyConversionCap"));

                if(offerJsonObject.has("weeklyConversionCap"))
                    customOffer.setWeeklyConversionCap(offerJsonObject.getString("weeklyConversionCap"));

                if(offerJsonObject.has("monthlyConversionCap"))
                    customOffer.setMonthlyConversionCap(offerJsonObject.getString("monthlyConversionCap"));

                if(offerJsonObject.has("appIconLink"))
                    customOffer.setAppIconLink(offerJsonObject.getString("appIconLink"));

                if(offerJsonObject.has("appTitle"))
                    customOffer.setAppTitle(offerJsonObject.getString("appTitle"));

                if(offerJsonObject.has("appId"))
                    customOffer.setAppId(offerJsonObject.getString("appId"));

                if(offerJsonObject.has("appDescription"))
                    customOffer.setAppDescription(offerJsonObject.getString("appDescription"));

                if(offerJsonObject.has("appPreviewLink"))
                    customOffer.setAppPreviewLink(offerJsonObject.getString("appPreviewLink"));

                if(offerJsonObject.has("expirationDate"))
                    customOffer.setExpirationDate(offerJsonObject.getString("expirationDate"));

                if(offerJsonObject.has("incentivized"))
                    customOffer.setIncentivized(offerJsonObject.getString("incentivized"));

                if(offerJsonObject.has("storeName"))
                    customOffer.setStoreName(offerJsonObject.getString("storeName"));

                if(offerJsonObject.has("runningStatus"))
                    customOffer.setRunningStatus(offerJsonObject.getString("runningStatus"));

                if(offerJsonObject.has("reactivationEstimatedTime"))
                    customOffer.setReactivationEstimatedTime(offerJsonObject.getString("reactivationEstimatedTime"));

                if(offerJsonObject.has("objectiveUrl"))
                    customOffer.setObjectiveUrl(offerJsonObject.getString("objectiveUrl"));

                if(offerJsonObject.has("creatives"))
                    customOffer.setCreatives(createCreativesList(offerJsonObject.getString("creatives")));


                // Offers are added in array order, so each list index matches the index in the
                // stored JSON.
                customOffersObjectsList.add(customOffer);

            }

        }catch (JSONException e){
            e.printStackTrace();
            // Discards the offers already built, so after a parse error callers see null, never a
            // partial list.
            customOffersObjectsList = null;
        }

        return customOffersObjectsList;
    }

    /**
     * Builds one Custom_Offer_Targeted_Countries per array element, in order. An empty array gives
     * an empty list, and any JSONException is left for fetchCustomOffersObjects to handle.
     */
    private  List<Custom_Offer_Targeted_Countries> createTargetedCountriesList(String targetedCountriesJson) throws JSONException{

        List<Custom_Offer_Targeted_Countries> customOfferTargetedCountriesList = new ArrayList<>();
        JSONArray jsonArrayTargetedCountries = new JSONArray(targetedCountriesJson);

        for(int i = 0; i<jsonArrayTargetedCountries.length(); i++){

            JSONObject targetedCountriesJsonObject = jsonArrayTargetedCountries.getJSONObject(i);
            Custom_Offer_Targeted_Countries customOfferTargetedCountries = new Custom_Offer_Targeted_Countries();

            if(targetedCountriesJsonObject.has("countryCode"))
                customOfferTargetedCountries.setCountryCode(targetedCountriesJsonObject.getString("countryCode"));

            if(targetedCountriesJsonObject.has("runningStatus"))
                customOfferTargetedCountries.setRunningStatus(targetedCountriesJsonObject.getString("runningStatus"));

            if(targetedCountriesJsonObject.has("reactivationEstimatedTime"))
                customOfferTargetedCountries.setReactivationEstimatedTime(targetedCountriesJsonObject.getString("reactivationEstimatedTime"));

            customOfferTargetedCountriesList.add(customOfferTargetedCountries);

        }


        return customOfferTargetedCountriesList;
    }

    /**
     * Follows the same pattern for creatives. The key read is "Id" with a capital I, matching
     * Custom_Offer_Creative's field, so an element keyed "id" leaves the id null.
     */
    private List<Custom_Offer_Creative> createCreativesList(String creativesJson) throws JSONException {

        List<Custom_Offer_Creative> customOfferCreativesList = new ArrayList<>();
        JSONArray jsonArrayCreatives = new JSONArray(creativesJson);

        for (int i = 0; i<jsonArrayCreatives.length(); i++){

            JSONObject creativesJsonObject = jsonArrayCreatives.getJSONObject(i);
            Custom_Offer_Creative customOfferCreative = new Custom_Offer_Creative();

            if(creativesJsonObject.has("Id"))
                customOfferCreative.setId(creativesJsonObject.getString("Id"));

            if(creativesJsonObject.has("previewUrl"))
                customOfferCreative.setPreviewUrl(creativesJsonObject.getString("previewUrl"));

            if(creativesJsonObject.has("mimeType"))
                customOfferCreative.setMimeType(creativesJsonObject.getString("mimeType"));

            if(creativesJsonObject.has("dimensions"))
                customOfferCreative.setDimensions(creativesJsonObject.getString("dimensions"));

            if(creativesJsonObject.has("locale"))
                customOfferCreative.setLocale(creativesJsonObject.getString("locale"));

            customOfferCreativesList.add(customOfferCreative);

        }

        return customOfferCreativesList;
    }

    public String getJson_offers() {
        return json_offers;
    }

    /**
     * Setting new text changes this model's primary key, so a later save targets a different row.
     */
    public void setJson_offers(String json_offers) {
        this.json_offers = json_offers;
    }
}
