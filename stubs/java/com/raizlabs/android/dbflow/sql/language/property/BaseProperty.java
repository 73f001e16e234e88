/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class BaseProperty<T> implements IProperty {
    private final String query;

    protected BaseProperty(Class<?> table, String columnName) {
        this.query = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return query;
    }

    public Operator eq(T value) {
        return new Operator(query, value);
    }
}
