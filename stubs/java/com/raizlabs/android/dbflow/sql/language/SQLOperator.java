/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: its SQL text with ? placeholders and the values bound to them. */
public interface SQLOperator {
    String getQuery();

    void appendArguments(List<String> arguments);
}
