/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A SELECT on one table with its conditions and order; values are bound as parameters. */
public class Where<T> {
    private final String columns;
    private final Class<T> table;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private final List<String> order = new ArrayList<>();

    Where(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        order.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String sql() {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getTableName(table));
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ").append(conditions.getQuery());
        }
        if (!order.isEmpty()) {
            sql.append(" ORDER BY ").append(android.text.TextUtils.join(",", order));
        }
        return sql.toString();
    }

    private SQLiteDatabase database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase();
    }

    public Cursor query() {
        // Condition values are passed to rawQuery as bind arguments here, rather than written into
        // the SQL as in DBFlow 3.
        return database().rawQuery(sql(), conditions.getArguments());
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        // Every matching row is read and only the first kept, whereas DBFlow adds LIMIT 1 to the
        // query.
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql(), conditions.getArguments()) > 0;
    }
}
