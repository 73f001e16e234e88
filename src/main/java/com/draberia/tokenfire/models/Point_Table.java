/*
 * Maps Point models to and from the SQLite table `Point` through DBFlow's ModelAdapter. The static
 * column properties feed typed queries, the bind methods copy a model's fields into ContentValues
 * or statement parameters, and loadFromCursor copies a row back into a model. The `id` column is
 * AUTOINCREMENT, so the insert paths leave it out and the database's new key comes back through
 * updateAutoIncrement. The compiled-statement path binds `id` explicitly as parameter 1, ahead of
 * the other five columns. exists treats any id of zero or less as not stored and does not query
 * the database for it.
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

public final class Point_Table extends ModelAdapter<Point> {

    /**
     * Primary Key
     */
    public static final IntProperty id = new IntProperty(Point.class, "id");

    /**
     * The column holds the model's string exactly as given; no date parsing or formatting happens
     * in this adapter.
     */
    public static final Property<String> date_created = new Property<String>(Point.class, "date_created");

    public static final IntProperty value = new IntProperty(Point.class, "value");

    public static final IntProperty point_type_id = new IntProperty(Point.class, "point_type_id");

    public static final IntProperty user_id_id = new IntProperty(Point.class, "user_id_id");

    public static final IntProperty event_id_id = new IntProperty(Point.class, "event_id_id");

    /**
     * The order here matches the CREATE TABLE statement and the compiled insert, with `id` first.
     */
    @SuppressWarnings("unchecked")
    public static final IProperty[] ALL_COLUMN_PROPERTIES =
            new IProperty[]{id, date_created, value, point_type_id, user_id_id, event_id_id};

    public Point_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Point> getModelClass() {
        return Point.class;
    }

    @Override
    public final String getTableName() {
        return "`Point`";
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id`, and both reach the same case; a name
        // from another table falls to the default and throws rather than returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`date_created`": {
                return date_created;
            }
            case "`value`": {
                return value;
            }
            case "`point_type_id`": {
                return point_type_id;
            }
            case "`user_id_id`": {
                return user_id_id;
            }
            case "`event_id_id`": {
                return event_id_id;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Point model, Number id) {
        // Receives the database-assigned key as a Number and stores it with intValue, which keeps
        // only the low 32 bits of a long.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(Point model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This is the plain name without backticks, unlike the quoted names used in the queries
        // and ContentValues.
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Point model) {
        // `id` is left out so that SQLite's AUTOINCREMENT picks the key; bindToContentValues adds
        // it when the existing key must be written.
        values.put("`date_created`", model.getDate_created());
        values.put("`value`", model.getValue());
        values.put("`point_type_id`", model.getPoint_type_id());
        values.put("`user_id_id`", model.getUser_id_id());
        values.put("`event_id_id`", model.getEvent_id_id());

    }

    @Override
    public final void bindToContentValues(ContentValues values, Point model) {
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Point model, int start) {

        // A null date is bound as SQL NULL instead of being passed to bindString.
        String refdate_created = model.getDate_created();
        if (refdate_created != null) {
            statement.bindString(start + 1, refdate_created);
        } else {
            statement.bindNull(start + 1);
        }


        // Each index is offset by start: with start 0 these are positions 1 to 5 of
        // getInsertStatementQuery, and with start 1 they become positions 2 to 6 after the id.
        statement.bindLong(start + 2, model.getValue());
        statement.bindLong(start + 3, model.getPoint_type_id());
        statement.bindLong(start + 4, model.getUser_id_id());
        statement.bindLong(start + 5, model.getEvent_id_id());

    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Point model) {
        // The id takes position 1, and passing start 1 shifts the remaining five columns to
        // positions 2 to 6, matching the six placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Five placeholders without `id`, in the same order that bindToInsertStatement binds them.
        return "INSERT INTO `Point`(`date_created`,`value`,`point_type_id`,`user_id_id`," +
                "`event_id_id`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Point`(`id`,`date_created`,`value`,`point_type_id`,`user_id_id`,`event_id_id`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite does not hand out the id of a deleted row again; the three
        // *_id columns are plain INTEGERs with no REFERENCES constraint.
        return "CREATE TABLE IF NOT EXISTS `Point`(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`date_created` TEXT,`value` INTEGER,`point_type_id` INTEGER,`user_id_id` INTEGER," +
                "`event_id_id` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Point model) {
        // Each column is looked up by its unquoted name; a column absent from the cursor (-1) or
        // holding NULL sets the field to 0 or null, so a reused model never keeps values from an
        // earlier row.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }

        int index_date_created = cursor.getColumnIndex("date_created");
        if (index_date_created != -1 && !cursor.isNull(index_date_created)) {
            String refdate_created = cursor.getString(index_date_created);
            model.setDate_created(refdate_created);
        } else {
            model.setDate_created(null);
        }

        int index_value = cursor.getColumnIndex("value");
        if (index_value != -1 && !cursor.isNull(index_value)) {
            model.setValue(cursor.getInt(index_value));
        } else {
            model.setValue(0);
        }
        int index_point_type_id = cursor.getColumnIndex("point_type_id");
        if (index_point_type_id != -1 && !cursor.isNull(index_point_type_id)) {
            model.setPoint_type_id(cursor.getInt(index_point_type_id));
        } else {
            model.setPoint_type_id(0);
        }
        int index_user_id_id = cursor.getColumnIndex("user_id_id");
        if (index_user_id_id != -1 && !cursor.isNull(index_user_id_id)) {
            model.setUser_id_id(cursor.getInt(index_user_id_id));
        } else {
            model.setUser_id_id(0);
        }
        int index_event_id_id = cursor.getColumnIndex("event_id_id");
        if (index_event_id_id != -1 && !cursor.isNull(index_event_id_id)) {
            model.setEvent_id_id(cursor.getInt(index_event_id_id));
        } else {
            model.setEvent_id_id(0);
        }

    }

    @Override
    public final boolean exists(Point model, DatabaseWrapper wrapper) {
        // The id check short-circuits: a model with id 0, such as one read from a row with a NULL
        // id, returns false without running the COUNT query, and any other id is decided by
        // counting rows that match the primary-key clause.
        return model.getId() > 0 && SQLite.selectCountOf()
                .from(Point.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Point model) {
        ConditionGroup clause = ConditionGroup.clause();
        // A single condition on `id`, which exists uses as its WHERE clause.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Point newInstance() {
        return new Point();
    }
}
