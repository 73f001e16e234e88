/*
 * Maps Gift_Store_Country objects to the `Gift_Store_Country` SQLite table for DBFlow. The static
 * properties name the id, code and name columns for building queries, and the bind methods copy a
 * model's fields into an insert in the order the INSERT text lists them. loadFromCursor does the
 * reverse from a query row, and exists with getPrimaryConditionClause looks a row up by id alone.
 * The property array, SQL strings, bind positions and cursor reads all use the same column order,
 * which is what keeps them in step.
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

public final class Gift_Store_Country_Table extends ModelAdapter<Gift_Store_Country> {

  /**
   * Primary Key
   */
  public static final IntProperty id = new IntProperty(Gift_Store_Country.class, "id");

  public static final Property<String> code = new Property<>(Gift_Store_Country.class, "code");

  public static final Property<String> name = new Property<>(Gift_Store_Country.class, "name");

  /**
   * Order here is id, code, name, the same as the INSERT column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,name};

  public Gift_Store_Country_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Gift_Store_Country> getModelClass() {
    return Gift_Store_Country.class;
  }

  @Override
  public final String getTableName() {
    return "`Gift_Store_Country`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "code" and "`code`" reach the same case;
    // any other name throws instead of returning null.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Gift_Store_Country model) {
    // ContentValues keys carry the backtick-quoted column names, matching the quoted names in the
    // SQL strings.
    values.put("`id`", model.getId());
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Gift_Store_Country model, int start) {
    // Positions are offset by start: with start 0, id goes to ?1, code to ?2 and name to ?3. A
    // null string is bound as SQL NULL rather than passed to bindString.
    statement.bindLong(start + 1, model.getId());
    String refcode = model.getCode();
    if (refcode != null) {
      statement.bindString(start + 2, refcode);
    } else {
      statement.bindNull(start + 2);
    }
    String refname = model.getName();
    if (refname != null) {
      statement.bindString(start + 3, refname);
    } else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Gift_Store_Country model) {
    // A start of 0 binds the three values to the first three placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Gift_Store_Country`(`id`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Gift_Store_Country`(`id`,`code`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is a plain INTEGER primary key without AUTOINCREMENT, and IF NOT EXISTS leaves an
    // existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `Gift_Store_Country`(`id` INTEGER,`code` TEXT,`name` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Gift_Store_Country model) {
    // A column missing from the cursor (index -1) or holding NULL resets the field to 0 or null,
    // so a reused model never keeps a value from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }

    int index_code = cursor.getColumnIndex("code");
    if(index_code != -1 && !cursor.isNull(index_code)) {
      model.setCode(cursor.getString(index_code));
    } else {
      model.setCode(null);
    }

    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }
  }

  @Override
  public final boolean exists(Gift_Store_Country model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the model's id and reports whether any matching row was
    // found.
    return SQLite.selectCountOf()
    .from(Gift_Store_Country.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Gift_Store_Country model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; code and name play no part in matching.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Gift_Store_Country newInstance() {
    return new Gift_Store_Country();
  }
}
