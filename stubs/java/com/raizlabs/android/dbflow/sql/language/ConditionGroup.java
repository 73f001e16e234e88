/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined with AND. */
public class ConditionGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (SQLOperator condition : conditions) {
            query.append(query.length() == 0 ? "" : " AND ").append('(').append(condition.getQuery()).append(')');
        }
        return query.toString();
    }

    @Override
    public void appendArguments(List<String> arguments) {
        for (SQLOperator condition : conditions) {
            condition.appendArguments(arguments);
        }
    }

    /**
     * Values are bound as ? arguments here, whereas DBFlow 3 writes condition values into the SQL
     * text.
     */
    public String[] getArguments() {
        List<String> arguments = new ArrayList<>();
        appendArguments(arguments);
        return arguments.toArray(new String[0]);
    }
}
