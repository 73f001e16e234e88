/*
 * Maps Point_Types models to the `Point_Types` table for DBFlow, reading and writing the model's
 * package-private fields directly rather than through getters. The id comes from the model rather
 * than from the database, so the insert and compiled queries are identical and every bind path
 * writes all four columns, starting with `id`. The boolean is_active is stored as INTEGER 1 or 0
 * and is read back by comparing it with 1. loadFromCursor resets each field before reading, so
 * missing or NULL columns fall back to defaults.
 */
package com.draberia.tokenfire.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Point_Types_Table extends ModelAdapter<Point_Types> {

    /**
     * Primary Key
     */
    public static final IntProperty id = new IntProperty(Point_Types.class, "id");

    public static final Property<String> name = new Property<String>(Point_Types.class, "name");

    public static final Property<String> description = new Property<String>(Point_Types.class, "description");

    public static final Property<Boolean> is_active = new Property<Boolean>(Point_Types.class, "is_active");

    /**
     * The order matches the table columns and the parameter order of both insert queries.
     */
    @SuppressWarnings("unchecked")
    public static final IProperty[] ALL_COLUMN_PROPERTIES =
            new IProperty[]{id, name, description, is_active};

    public Point_Types_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Point_Types> getModelClass() {
        return Point_Types.class;
    }

    @Override
    public final String getTableName() {
        return "`Point_Types`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Quoting normalises the name so that name and `name` both match; a column name this table
        // lacks throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`description`": {
                return description;
            }
            case "`is_active`": {
                return is_active;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Point_Types model) {

        // id is written too, since the table has no AUTOINCREMENT and the caller's id is the key.
        values.put("`id`", model.id);

        values.put("`name`", model.name);

        values.put("`description`", model.description);

        // ContentValues gets 1 or 0 because the column is INTEGER; loadFromCursor turns 1 back
        // into true.
        values.put("`is_active`", model.is_active ? 1 : 0);

    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Point_Types model, int start) {

        // Positions are 1 to 4 plus start; bindToStatement passes 0, so they line up with the four
        // placeholders of either query.
        statement.bindLong(1 + start, model.id);

        // Null strings are bound as SQL NULL instead of being passed to bindString.
        if (model.name != null) {
            statement.bindString(2 + start, model.name);
        } else {
            statement.bindNull(2 + start);
        }

        if (model.description != null) {
            statement.bindString(3 + start, model.description);
        } else {
            statement.bindNull(3 + start);
        }

        statement.bindLong(4 + start, model.is_active ? 1L : 0L);

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Point_Types model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Point_Types`(`id`,`name`,`description`,`is_active`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery, because `id` is bound on both paths.
        return "INSERT INTO `Point_Types`(`id`,`name`,`description`,`is_active`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // `id` is the primary key, so inserting a row whose id already exists violates the
        // constraint and fails.
        return "CREATE TABLE IF NOT EXISTS `Point_Types`(`id` INTEGER,`name` TEXT," +
                "`description` TEXT,`is_active` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Point_Types model) {
        // Each field is reset to its default before reading, so a column missing from the cursor
        // or holding NULL leaves 0, null or false rather than a value from an earlier row.
        model.id = 0;

        final int indexId = cursor.getColumnIndex("id");
        if (indexId != -1 && !cursor.isNull(indexId)) {
            model.id = cursor.getInt(indexId);
        }

        model.name = null;

        final int indexName = cursor.getColumnIndex("name");
        if (indexName != -1 && !cursor.isNull(indexName)) {
            model.name = cursor.getString(indexName);
        }

        model.description = null;

        final int indexDescription = cursor.getColumnIndex("description");
        if (indexDescription != -1 && !cursor.isNull(indexDescription)) {
            model.description = cursor.getString(indexDescription);
        }

        model.is_active = false;

        final int indexIsActive = cursor.getColumnIndex("is_active");
        if (indexIsActive != -1 && !cursor.isNull(indexIsActive)) {
            // Only the value 1 counts as true; 0 or any other integer reads as false.
            model.is_active = cursor.getInt(indexIsActive) == 1;
        }

    }

    @Override
    public final boolean exists(Point_Types model, DatabaseWrapper wrapper) {
        // Unlike Point_Table, there is no id > 0 shortcut: the id is assigned by the caller, so
        // even id 0 is checked with a COUNT query on the key.
        return SQLite.selectCountOf()
                .from(Point_Types.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Point_Types model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The clause is keyed on the model's id field, and exists uses it as its WHERE clause.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final Point_Types newInstance() {
        // Returns an empty model that loadFromCursor then fills.
        return new Point_Types();
    }
}
