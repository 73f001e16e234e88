/*
 * Keeps the signed-in user as one JSON string in shared preferences, together with a few per-user
 * settings, and mirrors that user into and out of the local database. setUserLogged writes the
 * JSON and getUserLogged rebuilds a User from it. The database and removal methods both go through
 * getUserLogged, so they depend on the entry still being present. Every write uses apply, which
 * updates the in-memory preferences at once and writes to disk later. The gift-store default
 * country code is filled in by LoggedUser_ViewBinding, not by the constructor.
 */
package com.draberia.tokenfire.helpers;

import android.app.Activity;
import android.content.SharedPreferences;

import butterknife.BindString;

import com.facebook.login.LoginManager;
import com.draberia.tokenfire.R;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.User;
import com.raizlabs.android.dbflow.sql.language.Delete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the signed-in user and per-user settings in the shared preferences file named
 * by R.string.sharedPrefrences, opened in private mode.
 */
public class LoggedUser {
    /**
     * Supplies both the preferences file and the resource holding its name; every method
     * dereferences it.
     */
    private Activity activity;

    /**
     * Stays null unless a LoggedUser_ViewBinding has been applied to this instance.
     */
    @BindString(R.string.initial_filter_country_code)
    String initialFilterCountryCode;

    public LoggedUser(Activity activity) {
        this.activity = activity;
    }

    public void setUserLogged(User userData, String loggedWith) {
        // Overwrites any earlier user. A field that is null now is left out of the new JSON rather
        // than kept from the old entry.
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // The JSON key names differ from the model's: firstname, lastname, dateJoined, lastLogin,
        // referralCode, isActive, isStaff and isSuperUser.
        JSONObject jsonObject = new JSONObject();
        try {
            if (userData.getId() != null) {
                jsonObject.put("id", userData.getId());
            }

            if (userData.getEmail() != null) {
                jsonObject.put("email", userData.getEmail());
            }

            if (userData.getFirst_name() != null) {
                jsonObject.put("firstname", userData.getFirst_name());
            }

            if (userData.getLast_name() != null) {
                jsonObject.put("lastname", userData.getLast_name());
            }

            if (userData.getGender() != null) {
                jsonObject.put("gender", userData.getGender());
            }

            if (userData.getBirthday() != null) {
                jsonObject.put("birthday", userData.getBirthday());
            }

            if (userData.getDate_joined() != null) {
                jsonObject.put("dateJoined", userData.getDate_joined());
            }

            if (userData.getLast_login() != null) {
                jsonObject.put("lastLogin", userData.getLast_login());
            }

            if (userData.getReferall_code() != null) {
                jsonObject.put("referralCode", userData.getReferall_code());
            }

            if (userData.getFacebook_id() != null) {
                jsonObject.put("facebook_id", userData.getFacebook_id());
            }

            if (userData.getGoogle_id() != null) {
                jsonObject.put("google_id", userData.getGoogle_id());
            }

            // The three flags and the sign-in method are always written, even when every optional
            // field is null.
            jsonObject.put("isActive", userData.is_active());
            jsonObject.put("isStaff", userData.is_staff());
            jsonObject.put("isSuperUser", userData.is_superuser());
            jsonObject.put("loggedWith", loggedWith);
        } catch (JSONException e) {
            // A failure here still saves whatever pairs were added before it.
            e.printStackTrace();
        }

        edit.putString("loggedUser", jsonObject.toString());
        edit.apply();
    }

    /**
     * Returns null when no user is stored. Otherwise it returns a new User with only the stored
     * keys set and the rest left at User's defaults.
     */
    public User getUserLogged() {
        User userData;
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        userData = new User();

        if (settings.contains("loggedUser")) {
            // The "0" default is not reached, since contains was checked first.
            String strJson = settings.getString("loggedUser", "0");
            JSONObject jsonObject;

            if (strJson != null) {
                try {
                    jsonObject = new JSONObject(strJson);
                    if (jsonObject.has("id")) {
                        // id is read with getInt, matching the integer put by setUserLogged.
                        userData.setId(jsonObject.getInt("id"));
                    }

                    if (jsonObject.has("loggedWith")) {
                        userData.setLoggedWith(jsonObject.getString("loggedWith"));
                    }

                    if (jsonObject.has("email")) {
                        userData.setEmail(jsonObject.getString("email"));
                    }

                    if (jsonObject.has("firstname")) {
                        userData.setFirst_name(jsonObject.getString("firstname"));
                    }

                    if (jsonObject.has("lastname")) {
                        userData.setLast_name(jsonObject.getString("lastname"));
                    }

                    if (jsonObject.has("gender")) {
                        userData.setGender(jsonObject.getString("gender"));
                    }

                    if (jsonObject.has("birthday")) {
                        userData.setBirthday(jsonObject.getString("birthday"));
                    }

                    if (jsonObject.has("dateJoined")) {
                        userData.setDate_joined(jsonObject.getString("dateJoined"));
                    }

                    if (jsonObject.has("lastLogin")) {
                        userData.setLast_login(jsonObject.getString("lastLogin"));
                    }

                    if (jsonObject.has("isActive")) {
                        userData.setIs_active(jsonObject.getBoolean("isActive"));
                    }

                    if (jsonObject.has("isStaff")) {
                        userData.setIs_staff(jsonObject.getBoolean("isStaff"));
                    }

                    if (jsonObject.has("isSuperUser")) {
                        userData.setIs_superuser(jsonObject.getBoolean("isSuperUser"));
                    }

                    if (jsonObject.has("referralCode")) {
                        userData.setReferall_code(jsonObject.getString("referralCode"));
                    }

                    if (jsonObject.has("facebook_id")) {
                        userData.setFacebook_id(jsonObject.getString("facebook_id"));
                    }

                    if (jsonObject.has("google_id")) {
                        userData.setGoogle_id(jsonObject.getString("google_id"));
                    }

                } catch (JSONException e) {
                    // A malformed value stops reading at the first bad key. Fields set before it
                    // remain, and the partly filled User is still returned.
                    e.printStackTrace();
                }
            }
        } else {
            userData = null;
        }

        return userData;
    }

    public void saveLoggedUserToLocalDatabase() {
        // Call this only while a user is stored, because getUserLogged returns null without one.
        User user = getUserLogged();
        user.saveUser();
    }

    private void removeLoggedUserFromDatabase() {
        User user = getUserLogged();
        if (user != null) {
            user.deleteUser();
        }
    }

    public void removeLoggedUser() {
        // Runs before the preferences entry is removed, because it finds the user through that
        // entry.
        removeLoggedUserFromDatabase();
        // Resets the gift-store filter to "INT" for the next user.
        setSelectedCountryCodeInGiftStore("INT");
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("loggedUser");
        editor.apply();
        // Also ends the Facebook login session, whichever method the user signed in with.
        LoginManager.getInstance().logOut();
    }

    public void removeAllDataForCurrentUserFromLocalDatabase() {
        // Clears every row in these four tables, not only rows belonging to the current user.
        Delete.table(User.class);
        Delete.table(Point.class);
        Delete.table(Gift_Store.class);
        Delete.table(Gift.class);
    }

    public void setUserIsAlreadyInvited(boolean isAlreadyInvited) {
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("isUserAlreadyInvited", isAlreadyInvited);
        edit.apply();
    }

    public boolean getUserIsAlreadyInvited() {
        // Reports false when the flag was never stored.
        boolean result = false;

        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        if (settings.contains("isUserAlreadyInvited")) {
            result = settings.getBoolean("isUserAlreadyInvited", false);
        }

        return result;
    }

    public void setSelectedCountryCodeInGiftStore(String countryCode) {
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("selectedCountryCode", countryCode);
        edit.apply();
    }

    public String getSelectedCountryCodeInGiftStore() {
        // Returns null until a code has been stored; removeLoggedUser stores "INT".
        String result = null;

        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        if (settings.contains("selectedCountryCode")) {
            result = settings.getString("selectedCountryCode", initialFilterCountryCode);
        }

        return result;
    }

    /**
     * Kept as a String, not a number, both when stored and when read back.
     */
    public void setNumberOfUserReferrals(String numberOfUserReferrals) {
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("numberOfUserReferrals", numberOfUserReferrals);
        edit.apply();
    }

    public String getNumberOfUserReferrals() {
        // Returns null when the count was never stored.
        String result = null;

        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        if (settings.contains("numberOfUserReferrals")) {
            result = settings.getString("numberOfUserReferrals", "Unknown");
        }

        return result;
    }

    public void setUserCountryCodeInSharedPreferences(String countryCode) {
        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("userCountryCode", countryCode);
        edit.apply();
    }

    public String getUserCountryCodeFromSharedPreferences() {
        // Returns null, not "Unknown", when no code has been stored, because of the contains
        // check.
        String result = null;

        SharedPreferences settings = activity.getSharedPreferences(activity.getResources().getString(R.string.sharedPrefrences), Activity.MODE_PRIVATE);
        if (settings.contains("userCountryCode")) {
            result = settings.getString("userCountryCode", "Unknown");
        }

        return result;
    }
}
