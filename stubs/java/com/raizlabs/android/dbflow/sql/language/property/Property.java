/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class Property<T> extends BaseProperty<T> {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
