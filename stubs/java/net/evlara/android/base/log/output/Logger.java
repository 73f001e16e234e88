/*
 * Stand-in for the EVLARA base library, which no registry serves: the members its callers use,
 * doing the real file work.
 */
package net.evlara.android.base.log.output;

import android.util.Log;

public final class Logger {
    public static void error(String format, Object... args) {
        Log.e("EVLARA", String.format(format, args));
    }
}
