/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.os.update.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value storage of the offline package's records, in the app's preferences. */
public final class PackageStore {
    private static final String FILE = "evlara_package_store";

    /** Saves the value; this stand-in keeps every value whatever its expiry (-1 for none). */
    public static void save(Context context, String key, String value, long expiresInMillis) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The saved value, or null. */
    public static String get(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
