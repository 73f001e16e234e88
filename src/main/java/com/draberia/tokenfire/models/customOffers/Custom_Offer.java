/*
 * Plain data holder for one offer read from a stored JSON array. Custom_Offers_JSON creates each
 * instance with the no-argument constructor and fills it through the setters, one per JSON key, so
 * any field whose key is absent stays null. Every field except payout and the two nested lists is
 * kept as text, so numbers and booleans in the JSON arrive in their string form. The @Parcel
 * annotation lets Parceler write the object, with its lists of Custom_Offer_Targeted_Countries and
 * Custom_Offer_Creative, into an Android Parcel.
 */
package com.draberia.tokenfire.models.customOffers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Custom_Offer {

    private String id;
    private String name;
    private String payoutModel;
    /**
     * The only numeric field. It is filled with getDouble, so a JSON number or a numeric string
     * becomes a Double, and it stays null when the key is missing.
     */
    private Double payout;
    private String payoutCurrency;

    /**
     * Pins the Gson key to "targetedCountries", which is the field's own name, so renaming the
     * field does not change the JSON it binds to.
     */
    @SerializedName("targetedCountries")
    private List<Custom_Offer_Targeted_Countries> targetedCountries;

    private String targetPlatform;
    private String description;
    /**
     * The conversion caps are strings, not numbers: a JSON value such as 500 is stored as the text
     * "500", so callers must parse it before comparing.
     */
    private String overallConversionCap;
    private String dailyConversionCap;
    private String weeklyConversionCap;
    private String monthlyConversionCap;
    private String appIconLink;
    private String appTitle;
    private String appId;
    private String appDescription;
    private String appPreviewLink;
    /**
     * Raw text with no date parsing applied.
     */
    private String expirationDate;
    /**
     * Kept as text, so a JSON true arrives as "true" rather than as a boolean.
     */
    private String incentivized;
    private String storeName;
    /**
     * Offer-wide status. Each Custom_Offer_Targeted_Countries entry also carries its own
     * runningStatus and reactivationEstimatedTime.
     */
    private String runningStatus;
    private String reactivationEstimatedTime;
    private String objectiveUrl;

    /**
     * Same key pinning as targetedCountries, here for "creatives".
     */
    @SerializedName("creatives")
    private List<Custom_Offer_Creative> creatives;


    /**
     * Needed by Parceler and by the JSON reader in Custom_Offers_JSON, which start from an empty
     * offer and set only the keys that are present.
     */
    public Custom_Offer(){}

    /**
     * Parameters follow the order in which the fields are declared. The two lists are stored as
     * given, not copied, so later changes to them show through this offer.
     */
    public Custom_Offer(String id, String name, String payoutModel, Double payout, String payoutCurrency,
                        List<Custom_Offer_Targeted_Countries> targetedCountries, String targetPlatform, String description, String overallConversionCap,
                        String dailyConversionCap, String weeklyConversionCap, String monthlyConversionCap, String appIconLink,
                        String appTitle, String appId, String appDescription, String appPreviewLink, String expirationDate,
                        String incentivized, String storeName, String runningStatus, String reactivationEstimatedTime,
                        String objectiveUrl, List<Custom_Offer_Creative> creatives) {
        this.id = id;
        this.name = name;
        this.payoutModel = payoutModel;
        this.payout = payout;
        this.payoutCurrency = payoutCurrency;
        this.targetedCountries = targetedCountries;
        this.targetPlatform = targetPlatform;
        this.description = description;
        this.overallConversionCap = overallConversionCap;
        this.dailyConversionCap = dailyConversionCap;
        this.weeklyConversionCap = weeklyConversionCap;
        this.monthlyConversionCap = monthlyConversionCap;
        this.appIconLink = appIconLink;
        this.appTitle = appTitle;
        this.appId = appId;
        this.appDescription = appDescription;
        this.appPreviewLink = appPreviewLink;
        this.expirationDate = expirationDate;
        this.incentivized = incentivized;
        this.storeName = storeName;
        this.runningStatus = runningStatus;
        this.reactivationEstimatedTime = reactivationEstimatedTime;
        this.objectiveUrl = objectiveUrl;
        this.creatives = creatives;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayoutModel() {
        return payoutModel;
    }

    public void setPayoutModel(String payoutModel) {
        this.payoutModel = payoutModel;
    }

    /**
     * May return null when the JSON had no payout, and unboxing that to double would throw
     * NullPointerException.
     */
    public Double getPayout() {
        return payout;
    }

    public void setPayout(Double payout) {
        this.payout = payout;
    }

    public String getPayoutCurrency() {
        return payoutCurrency;
    }

    public void setPayoutCurrency(String payoutCurrency) {
        this.payoutCurrency = payoutCurrency;
    }

    /**
     * Null when the JSON had no targetedCountries key, and an empty list when the array was empty.
     */
    public List<Custom_Offer_Targeted_Countries> getTargetedCountries() {
        return targetedCountries;
    }

    /**
     * Replaces the list reference, and passing null clears it.
     */
    public void setTargetedCountries(List<Custom_Offer_Targeted_Countries> targetedCountries) {
        this.targetedCountries = targetedCountries;
    }

    public String getTargetPlatform() {
        return targetPlatform;
    }

    public void setTargetPlatform(String targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOverallConversionCap() {
        return overallConversionCap;
    }

    public void setOverallConversionCap(String overallConversionCap) {
        this.overallConversionCap = overallConversionCap;
    }

    public String getDailyConversionCap() {
        return dailyConversionCap;
    }

    public void setDailyConversionCap(String dailyConversionCap) {
        this.dailyConversionCap = dailyConversionCap;
    }

    public String getWeeklyConversionCap() {
        return weeklyConversionCap;
    }

    public void setWeeklyConversionCap(String weeklyConversionCap) {
        this.weeklyConversionCap = weeklyConversionCap;
    }

    public String getMonthlyConversionCap() {
        return monthlyConversionCap;
    }

    public void setMonthlyConversionCap(String monthlyConversionCap) {
        this.monthlyConversionCap = monthlyConversionCap;
    }

    public String getAppIconLink() {
        return appIconLink;
    }

    public void setAppIconLink(String appIconLink) {
        this.appIconLink = appIconLink;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppPreviewLink() {
        return appPreviewLink;
    }

    public void setAppPreviewLink(String appPreviewLink) {
        this.appPreviewLink = appPreviewLink;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getIncentivized() {
        return incentivized;
    }

    public void setIncentivized(String incentivized) {
        this.incentivized = incentivized;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public String getObjectiveUrl() {
        return objectiveUrl;
    }

    public void setObjectiveUrl(String objectiveUrl) {
        this.objectiveUrl = objectiveUrl;
    }

    /**
     * Follows the same null-versus-empty rule as getTargetedCountries.
     */
    public List<Custom_Offer_Creative> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<Custom_Offer_Creative> creatives) {
        this.creatives = creatives;
    }
}
