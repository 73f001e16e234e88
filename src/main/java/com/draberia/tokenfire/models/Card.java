/*
 * Holds one card of the offers lists, set once in the constructor and read through getters;
 * isOfferwall tells an offerwall card from a get-started task.
 */
package com.draberia.tokenfire.models;

/**
 * A card of the offers lists: a get-started task or an offerwall.
 */
public class Card {

    private String title;
    private String description;
    private int picture;
    private int stringResource;
    private int numberOfPoints;
    private boolean isOfferwall;

    /**
     * There are no setters, so a card's values can't change after it is built.
     */
    public Card(String title, String description, int picture, int stringResource, int numberOfPoints, boolean isOfferwall) {
        this.title = title;
        this.description = description;
        this.picture = picture;
        this.stringResource = stringResource;
        this.numberOfPoints = numberOfPoints;
        this.isOfferwall = isOfferwall;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPicture() {
        return picture;
    }

    public int getNumberOfPoints() {
        return numberOfPoints;
    }

    public boolean isOfferwall() {
        return isOfferwall;
    }
}
