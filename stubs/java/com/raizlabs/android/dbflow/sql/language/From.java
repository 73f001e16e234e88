/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {

    From(String columns, Class<T> table) {
        super(columns, table);
    }
}
