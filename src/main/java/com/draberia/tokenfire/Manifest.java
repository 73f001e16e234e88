package com.draberia.tokenfire;

/**
 * Holds permission names as string constants.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive remote notifications from Google Play Services Will
         * be only granted to our app and launched components
         */
        public static final String C2D_MESSAGE = "com.draberia.tokenfire.permission.C2D_MESSAGE";
    }
}
