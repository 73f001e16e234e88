/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = value, the value bound as a parameter (booleans as 1 and 0, as the tables store them). */
public class Operator implements SQLOperator {
    private final String column;
    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String getQuery() {
        return value == null ? column + " IS NULL" : column + " = ?";
    }

    @Override
    public void appendArguments(List<String> arguments) {
        if (value instanceof Boolean) {
            arguments.add((Boolean) value ? "1" : "0");
        } else if (value != null) {
            arguments.add(value.toString());
        }
    }
}
