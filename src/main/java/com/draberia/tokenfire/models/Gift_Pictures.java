/*
 * Maps each supported gift brand to an SVG file name, a hex background colour string and a
 * drawable resource id from R, so one constant supplies all three display values for a brand. The
 * setters change the single shared enum constant, so any change is seen by every caller for the
 * rest of the process.
 */
package com.draberia.tokenfire.models;

import com.draberia.tokenfire.R;

public enum Gift_Pictures {
    AMAZON("amazon.svg", "#fab822", R.drawable.amazon),
    GOOGLEPLAY("googleplay.svg", "#464646", R.drawable.googleplay),
    PAYPAL("pay-pal.svg", "#009de0", R.drawable.paypal),
    ITUNES( "itunes.svg", "#ef4db5", R.drawable.itunes),
    PLAYSTATION("playstation.svg", "#2e07a2", R.drawable.playstation),
    XBOX("xbox.svg", "#51eb36", R.drawable.xbox),
    STEAM("steam.svg", "#101821", R.drawable.steam),
    G2A("g2a.svg", "#2c3032", R.drawable.g2a),
    GAMESTOP("GameStop.svg", "#080c08", R.drawable.gamestop);

    private String pictureName;
    private String backgroundColor;
    private int drawable;

    /**
     * Arguments are stored in declaration order: the SVG file name, the colour as a "#rrggbb"
     * string, then the drawable id.
     */
    Gift_Pictures(String picName, String backgroungcolor, int drawa){
        this.pictureName = picName;
        this.backgroundColor = backgroungcolor;
        this.drawable = drawa;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        return "Gift_Pictures{" +
                "pictureName='" + pictureName + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", drawable=" + drawable +
                '}';
    }
}
