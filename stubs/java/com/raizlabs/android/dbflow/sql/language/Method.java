/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** An SQL function over a column, such as SUM(`value`), optionally named with as(). */
public class Method implements IProperty {
    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method sum(IProperty property) {
        return new Method("SUM(" + property.getQuery() + ")");
    }

    public Method as(String alias) {
        return new Method(query + " AS " + QueryBuilder.quoteIfNeeded(alias));
    }

    @Override
    public String getQuery() {
        return query;
    }
}
