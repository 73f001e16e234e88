/*
 * Maps Point_Events rows to and from the SQLite table `Point_Events` for DBFlow. Each row holds an
 * id, a name, a description, a value and an active flag. The id is a plain primary key that the
 * model supplies, not an autoincrement, so every insert binds it. For that reason bindToStatement
 * and both insert queries share one five-column layout. loadFromCursor resets any missing or NULL
 * column to its default, and exists checks for a row with the same id.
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

public final class Point_Events_Table extends ModelAdapter<Point_Events> {

  public static final IntProperty id = new IntProperty(Point_Events.class, "id");

  public static final Property<String> name = new Property<String>(Point_Events.class, "name");

  public static final Property<String> description = new Property<String>(Point_Events.class, "description");

  public static final IntProperty value = new IntProperty(Point_Events.class, "value");

  public static final Property<Boolean> is_active = new Property<Boolean>(Point_Events.class, "is_active");

  /**
   * Order matches the column order of both insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,description,value,is_active};

  public Point_Events_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Point_Events> getModelClass() {
    return Point_Events.class;
  }

  @Override
  public final String getTableName() {
    return "`Point_Events`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks, so "name" and "`name`" both match; unknown names throw.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`":  {
        return id;
      }
      case "`name`":  {
        // The class qualifier is required: the local variable name shadows the static field, and
        // without the qualifier this case would return the column string.
        return Point_Events_Table.name;
      }
      case "`description`":  {
        return description;
      }
      case "`value`":  {
        return value;
      }
      case "`is_active`":  {
        return is_active;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Point_Events model) {
    // id is written here because the database does not assign it; the caller must set a distinct
    // id before inserting.
    values.put("`id`", model.id);

    values.put("`name`", model.name);

    values.put("`description`", model.description);

    values.put("`value`", model.value);

    // Stored as 1 or 0.
    values.put("`is_active`", model.is_active ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Point_Events model, int start) {
    // Binds positions start+1 to start+5, in the same order as the five placeholders.
    statement.bindLong(1 + start, model.id);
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
    statement.bindLong(4 + start, model.value);
    statement.bindLong(5 + start, model.is_active ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Point_Events model) {
    // start is 0 because id is already part of the insert layout, so there is no extra leading
    // slot.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Point_Events`(`id`,`name`,`description`,`value`,`is_active`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Identical to the insert query because the id comes from the model, not from the database.
    return "INSERT INTO `Point_Events`(`id`,`name`,`description`,`value`,`is_active`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The table-level PRIMARY KEY on id rejects a second row with the same id.
    return "CREATE TABLE IF NOT EXISTS `Point_Events`(`id` INTEGER,`name` TEXT,`description` TEXT,`value` INTEGER,`is_active` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Point_Events model) {
    // Looked up by name so a partial projection still loads; absent or NULL columns fall back to
    // 0, null or false.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }
    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.description = cursor.getString(index_description);
    } else {
      model.description = null;
    }
    int index_value = cursor.getColumnIndex("value");
    if(index_value != -1 && !cursor.isNull(index_value)) {
      model.value = cursor.getInt(index_value);
    } else {
      model.value = 0;
    }
    int index_is_active = cursor.getColumnIndex("is_active");
    if(index_is_active != -1 && !cursor.isNull(index_is_active)) {
      // Only a stored 1 reads as true.
      model.is_active = cursor.getInt(index_is_active) == 1;
    } else {
      model.is_active = false;
    }
  }

  @Override
  public final boolean exists(Point_Events model, DatabaseWrapper wrapper) {
    // Unlike an autoincrement table there is no id guard, so even id 0 runs the count query
    // against the table.
    return SQLite.selectCountOf()
    .from(Point_Events.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Point_Events model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Rows are matched on id alone.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Point_Events newInstance() {
    return new Point_Events();
  }
}
