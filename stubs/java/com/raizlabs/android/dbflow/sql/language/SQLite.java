/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** Starts SELECT queries: select(columns...) with none meaning *, selectCountOf for COUNT(*). */
public class SQLite {

    public static Select select(IProperty... properties) {
        if (properties.length == 0) {
            return new Select("*");
        }
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() == 0 ? "" : ",").append(property.getQuery());
        }
        return new Select(columns.toString());
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(*)");
    }

    public static class Select {
        private final String columns;

        Select(String columns) {
            this.columns = columns;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(columns, table);
        }
    }
}
