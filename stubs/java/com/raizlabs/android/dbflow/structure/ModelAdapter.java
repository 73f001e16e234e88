/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Maps one model class to its table; the app's generated *_Table classes fill in the columns. */
public abstract class ModelAdapter<T> {

    /**
     * The definition is ignored here, whereas DBFlow's adapter keeps it to find its database.
     */
    protected ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    /** The auto-incrementing column, or null for tables whose key the model sets. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    /** Updates the model's row when it exists, else inserts it. */
    public void save(T model, DatabaseWrapper wrapper) {
        // Unlike DBFlow, an update that matches no row is not followed by an insert, and no model
        // change notifications are sent.
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    public void insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = new DatabaseStatement(wrapper.getDatabase().compileStatement(getInsertStatementQuery()));
        bindToInsertStatement(statement, model, 0);
        long id = statement.executeInsert();
        if (id != -1 && getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, id);
        }
    }

    public void update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionGroup primary = getPrimaryConditionClause(model);
        wrapper.getDatabase().updateWithOnConflict(getTableName(), values, primary.getQuery(), primary.getArguments(),
                SQLiteDatabase.CONFLICT_ABORT);
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        ConditionGroup primary = getPrimaryConditionClause(model);
        wrapper.getDatabase().delete(getTableName(), primary.getQuery(), primary.getArguments());
    }
}
