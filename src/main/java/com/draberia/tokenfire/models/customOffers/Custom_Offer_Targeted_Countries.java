/*
 * Data holder for one per-country entry in an offer's targeting list.
 * Custom_Offers_JSON.createTargetedCountriesList builds it from the keys countryCode,
 * runningStatus and reactivationEstimatedTime, and any missing key leaves its field null.
 */
package com.draberia.tokenfire.models.customOffers;

import org.parceler.Parcel;

@Parcel
public class Custom_Offer_Targeted_Countries {

    private String countryCode;
    /**
     * Per-country status, separate from the offer-wide runningStatus on Custom_Offer.
     */
    private String runningStatus;
    private String reactivationEstimatedTime;


    /**
     * Starting point for the reader and for Parceler.
     */
    public Custom_Offer_Targeted_Countries(){}

    public Custom_Offer_Targeted_Countries(String countryCode, String runningStatus, String reactivationEstimatedTime) {
        this.countryCode = countryCode;
        this.runningStatus = runningStatus;
        this.reactivationEstimatedTime = reactivationEstimatedTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(String runningStatus) {
        this.runningStatus = runningStatus;
    }

    public String getReactivationEstimatedTime() {
        return reactivationEstimatedTime;
    }

    public void setReactivationEstimatedTime(String reactivationEstimatedTime) {
        this.reactivationEstimatedTime = reactivationEstimatedTime;
    }
}
