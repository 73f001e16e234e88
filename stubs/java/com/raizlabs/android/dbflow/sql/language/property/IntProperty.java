/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends BaseProperty<Integer> {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
