/*
 * Data holder for one creative attached to an offer. Custom_Offers_JSON.createCreativesList fills
 * it key by key from JSON, and Parceler can write it into a Parcel.
 */
package com.draberia.tokenfire.models.customOffers;

import org.parceler.Parcel;

@Parcel
public class Custom_Offer_Creative {

    /**
     * Capitalised field name. The reader fills it from the JSON key "Id", not "id", so an entry
     * keyed "id" leaves it null.
     */
    private String Id;
    private String previewUrl;
    private String mimeType;
    private String dimensions;
    private String locale;

    /**
     * Used by the reader, which sets only the keys that are present.
     */
    public Custom_Offer_Creative(){}

    public Custom_Offer_Creative(String id, String previewUrl, String mimeType, String dimensions, String locale) {
        Id = id;
        this.previewUrl = previewUrl;
        this.mimeType = mimeType;
        this.dimensions = dimensions;
        this.locale = locale;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDimensions() {
        return dimensions;
    }

    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
