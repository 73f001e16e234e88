/*
 * Holds the database name and schema version constants.
 */
package com.draberia.tokenfire.DBFlowDatabase;

public class AppDatabase {

    public static final String NAME = "g2top";

    public static final int VERSION = 1;

}
