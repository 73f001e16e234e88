/*
 * Maps Gift objects to and from the SQLite table `Gift` for DBFlow. The static column properties
 * describe each column for building queries. The bind methods copy a Gift's fields into
 * ContentValues or into a prepared statement, and loadFromCursor copies a result row back into a
 * Gift. The id column autoincrements, so the plain insert leaves it out and the database assigns
 * it; updateAutoIncrement then writes the assigned value back to the model. Column order in the
 * bind methods must match the placeholder order of the two insert queries, and rows are identified
 * by id alone.
 */
package com.draberia.tokenfire.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class Gift_Table extends ModelAdapter<Gift> {

  /**
   * Typed column handles used to build conditions, e.g. Gift_Table.id.eq(5) renders as a
   * comparison on `id`.
   */
  public static final IntProperty id = new IntProperty(Gift.class, "id");

  public static final IntProperty store_id_id_id = new IntProperty(Gift.class, "store_id_id_id");

  public static final Property<Integer> user_id_id_id = new Property<Integer>(Gift.class, "user_id_id_id");

  public static final Property<String> date_created = new Property<String>(Gift.class, "date_created");

  /**
   * Declared as Boolean but stored as an INTEGER 0 or 1, as the bind and load methods below show.
   */
  public static final Property<Boolean> is_reedemed = new Property<Boolean>(Gift.class, "is_reedemed");

  public static final Property<String> date_reedemed = new Property<String>(Gift.class, "date_reedemed");

  public static final Property<String> serial_code = new Property<String>(Gift.class, "serial_code");

  /**
   * Same column order as getCompiledStatementQuery, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,store_id_id_id,user_id_id_id,date_created,is_reedemed,date_reedemed,serial_code};

  public Gift_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Gift> getModelClass() {
    return Gift.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted so it can be concatenated straight into SQL.
    return "`Gift`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "id" and "`id`" both reach the first case;
    // any name not listed throws instead of returning null.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`":  {
        return id;
      }
      case "`store_id_id_id`":  {
        return store_id_id_id;
      }
      case "`user_id_id_id`":  {
        return user_id_id_id;
      }
      case "`date_created`":  {
        return date_created;
      }
      case "`is_reedemed`":  {
        return is_reedemed;
      }
      case "`date_reedemed`":  {
        return date_reedemed;
      }
      case "`serial_code`":  {
        return serial_code;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Gift model, Number id) {
    // Receives the row id the database assigned on insert; intValue narrows it to the model's int
    // field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(Gift model) {
    // A model that was never saved or loaded still holds 0 here, which exists() treats as not yet
    // stored.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Gift model) {
    // id is left out so that AUTOINCREMENT assigns it; bindToContentValues adds it for updates.
    values.put("`store_id_id_id`", model.store_id_id);

    values.put("`user_id_id_id`", model.user_id_id);

    values.put("`date_created`", model.date_created);

    // Booleans are stored as 1 or 0.
    values.put("`is_reedemed`", model.is_reedemed ? 1 : 0);

    values.put("`date_reedemed`", model.date_reedemed);

    values.put("`serial_code`", model.serial_code);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Gift model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Gift model, int start) {
    // Statement indexes are 1-based and shifted by start, so this one method fills the
    // six-placeholder insert query (start 0, positions 1 to 6) and the compiled query (start 1,
    // positions 2 to 7, after id at 1).
    statement.bindLong(1 + start, model.store_id_id);
    statement.bindLong(2 + start, model.user_id_id);
    // Nullable strings must be bound as NULL explicitly; each text column follows this pattern.
    if (model.date_created != null) {
      statement.bindString(3 + start, model.date_created);
    } else {
    statement.bindNull(3 + start);
    }
    statement.bindLong(4 + start, model.is_reedemed ? 1L : 0L);
    if (model.date_reedemed != null) {
      statement.bindString(5 + start, model.date_reedemed);
    } else {
    statement.bindNull(5 + start);
    }
    if (model.serial_code != null) {
      statement.bindString(6 + start, model.serial_code);
    } else {
    statement.bindNull(6 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Gift model) {
    // id takes position 1, which matches the first column of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Gift`(`store_id_id_id`,`user_id_id_id`,`date_created`,`is_reedemed`,`date_reedemed`,`serial_code`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Gift`(`id`,`store_id_id_id`,`user_id_id_id`,`date_created`,`is_reedemed`,`date_reedemed`,`serial_code`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names come from FlowManager so their quoting matches those tables. NO
    // ACTION means updates or deletes of a store or user are not cascaded to gift rows.
    return "CREATE TABLE IF NOT EXISTS `Gift`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`store_id_id_id` INTEGER,`user_id_id_id` INTEGER,`date_created` TEXT,`is_reedemed` INTEGER,`date_reedemed` TEXT,`serial_code` TEXT, FOREIGN KEY(`store_id_id_id`) REFERENCES "+ FlowManager.getTableName(Gift_Store.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`user_id_id_id`) REFERENCES "+ FlowManager.getTableName(User.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Gift model) {
    // Columns are looked up by name, so a cursor with only some columns still loads. A missing or
    // NULL column resets the field to 0, false or null, so a reused model keeps no stale values.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }
    int index_store_id_id_id = cursor.getColumnIndex("store_id_id_id");
    if(index_store_id_id_id != -1 && !cursor.isNull(index_store_id_id_id)) {
      model.store_id_id = cursor.getInt(index_store_id_id_id);
    } else {
      model.store_id_id = 0;
    }
    int index_user_id_id_id = cursor.getColumnIndex("user_id_id_id");
    if(index_user_id_id_id != -1 && !cursor.isNull(index_user_id_id_id)) {
      model.user_id_id = cursor.getInt(index_user_id_id_id);
    } else {
      model.user_id_id = 0;
    }
    int index_date_created = cursor.getColumnIndex("date_created");
    if(index_date_created != -1 && !cursor.isNull(index_date_created)) {
      model.date_created = cursor.getString(index_date_created);
    } else {
      model.date_created = null;
    }
    int index_is_reedemed = cursor.getColumnIndex("is_reedemed");
    if(index_is_reedemed != -1 && !cursor.isNull(index_is_reedemed)) {
      // Only a stored 1 reads as true; 0, 2 or any other value reads as false.
      model.is_reedemed = cursor.getInt(index_is_reedemed) == 1;
    } else {
      model.is_reedemed = false;
    }
    int index_date_reedemed = cursor.getColumnIndex("date_reedemed");
    if(index_date_reedemed != -1 && !cursor.isNull(index_date_reedemed)) {
      model.date_reedemed = cursor.getString(index_date_reedemed);
    } else {
      model.date_reedemed = null;
    }
    int index_serial_code = cursor.getColumnIndex("serial_code");
    if(index_serial_code != -1 && !cursor.isNull(index_serial_code)) {
      model.serial_code = cursor.getString(index_serial_code);
    } else {
      model.serial_code = null;
    }
  }

  @Override
  public final boolean exists(Gift model, DatabaseWrapper wrapper) {
    // The short-circuit skips the query for ids of 0 or below and reports them as absent, so an
    // unsaved model is inserted rather than updated.
    return model.id > 0 && SQLite.selectCountOf()
    .from(Gift.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Gift model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Gift newInstance() {
    // Used to create a fresh model for each row before loadFromCursor fills it.
    return new Gift();
  }
}
