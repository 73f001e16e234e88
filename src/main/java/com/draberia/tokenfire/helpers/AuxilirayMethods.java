/*
 * Builds the comma-separated request bodies for saving points and gifts, and formats the current
 * time. Each pair in a body is written as name=value=type, and the time comes from the server's
 * clock when it can be fetched.
 */
package com.draberia.tokenfire.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class AuxilirayMethods {

    /**
     * Example: pointTypeId 2, userId 5, pointEventId 7, numberOfPoints 10 gives
     * "value=10=int,point_type_id=2=int,user_id_id=5=int,event_id_id=7=int".
     */
    public static String generateDataForSavingPoint(int pointTypeId, int userId, int pointEventId, int numberOfPoints) {
        return "value=" + numberOfPoints + "=int" + ",point_type_id=" + pointTypeId +  "=int" + ",user_id_id=" +
                userId + "=int" + ",event_id_id=" + pointEventId + "=int";
    }

    /**
     * Same layout as the four-argument form but without the event_id_id pair; used when no point
     * event was found.
     */
    public static String generateDataForSavingPoint(int pointTypeId, int userId, int numberOfPoints) {
        return "value=" + numberOfPoints + "=int" + ",point_type_id=" + pointTypeId + "=int" + ",user_id_id=" +
                userId + "=int";
    }

    /**
     * Blocks the caller until the GlobalTime task finishes. The task falls back to device time
     * itself, and this method does the same if the wait is interrupted or the task throws.
     */
    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String strDate;

        try {
            Date now = new GlobalTime().execute().get();
            strDate = sdfDate.format(now);
        } catch (InterruptedException | ExecutionException e) {
            strDate = sdfDate.format(new Date());
        }

        return strDate;
    }


    public static String generateDataForSavingGift(int userId, String isReedemed, String serialCode, int storeId) {
        // is_reedemed is the only pair tagged str; its value is inserted exactly as given.
        return "user_id_id=" + userId + "=int" + ",is_reedemed=" + isReedemed +  "=str" + ",store_id_id=" +
                storeId + "=int";
    }
}
