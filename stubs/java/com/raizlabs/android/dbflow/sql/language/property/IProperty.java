/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column or expression as it stands in a SELECT list. */
public interface IProperty {
    String getQuery();
}
