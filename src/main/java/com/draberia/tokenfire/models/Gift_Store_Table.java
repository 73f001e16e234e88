/*
 * Maps Gift_Store objects to the `Gift_Store` SQLite table for DBFlow, across ten columns from id
 * to tos. The static properties let queries name these columns, getProperty resolves a column name
 * to its property, the bind methods write a model into an insert or ContentValues, and
 * loadFromCursor reads a query row back into a model. exists and getPrimaryConditionClause find a
 * row by id alone. Column order must agree across ALL_COLUMN_PROPERTIES, the INSERT text, the
 * placeholder positions in bindToInsertStatement and the CREATE statement, because the binds are
 * positional.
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

public final class Gift_Store_Table extends ModelAdapter<Gift_Store> {

  /**
   * Primary Key
   */
  public static final IntProperty id = new IntProperty(Gift_Store.class, "id");

  public static final Property<String> name = new Property<>(Gift_Store.class, "name");

  public static final Property<String> description = new Property<>(Gift_Store.class, "description");

  public static final IntProperty value = new IntProperty(Gift_Store.class, "value");

  public static final Property<String> image = new Property<>(Gift_Store.class, "image");

  /**
   * Typed as Property<Boolean> for queries, but the column holds an INTEGER 0 or 1.
   */
  public static final Property<Boolean> is_active = new Property<>(Gift_Store.class, "is_active");

  public static final IntProperty sort_order = new IntProperty(Gift_Store.class, "sort_order");

  public static final Property<String> code = new Property<>(Gift_Store.class, "code");

  /**
   * real_value is a TEXT column while value is INTEGER, so SQL compares and sorts them
   * differently: as text, "10" sorts before "9".
   */
  public static final Property<String> real_value = new Property<>(Gift_Store.class, "real_value");

  public static final Property<String> tos = new Property<>(Gift_Store.class, "tos");

  /**
   * Same ten columns in the same order as the INSERT column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,description,value,image,is_active,sort_order,code,real_value,tos};

  public Gift_Store_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Gift_Store> getModelClass() {
    return Gift_Store.class;
  }

  @Override
  public final String getTableName() {
    return "`Gift_Store`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "tos" and "`tos`" both match; any unknown
    // name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`value`": {
        return value;
      }
      case "`image`": {
        return image;
      }
      case "`is_active`": {
        return is_active;
      }
      case "`sort_order`": {
        return sort_order;
      }
      case "`code`": {
        return code;
      }
      case "`real_value`": {
        return real_value;
      }
      case "`tos`": {
        return tos;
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
  public final void bindToInsertValues(ContentValues values, Gift_Store model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`value`", model.getValue());
    values.put("`image`", model.getImage());
    // is_active is read straight from the field and turned into 1 or 0, because the column is an
    // INTEGER.
    values.put("`is_active`", model.is_active ? 1 : 0);
    values.put("`sort_order`", model.getSort_order());
    values.put("`code`", model.getCode());
    values.put("`real_value`", model.getReal_value());
    values.put("`tos`", model.getTos());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Gift_Store model, int start) {
    // With start 0, placeholders run from ?1 for id to ?10 for tos; a nonzero start shifts all ten
    // by that amount. id, value and sort_order always bind a number, while each null string is
    // bound as SQL NULL.
    statement.bindLong(start + 1, model.getId());
    String refname = model.getName();
    if (refname != null) {
      statement.bindString(start + 2, refname);
    } else {
      statement.bindNull(start + 2);
    }
    String refdescription = model.getDescription();
    if (refdescription != null) {
      statement.bindString(start + 3, refdescription);
    } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getValue());
    String refimage = model.getImage();
    if (refimage != null) {
      statement.bindString(start + 5, refimage);
    } else {
      statement.bindNull(start + 5);
    }
    // true becomes 1L and false 0L, the same encoding loadFromCursor reads back.
    statement.bindLong(start + 6, model.is_active ? 1L : 0L);
    statement.bindLong(start + 7, model.getSort_order());
    String refcode = model.getCode();
    if (refcode != null) {
      statement.bindString(start + 8, refcode);
    } else {
      statement.bindNull(start + 8);
    }
    String refreal_value = model.getReal_value();
    if (refreal_value != null) {
      statement.bindString(start + 9, refreal_value);
    } else {
      statement.bindNull(start + 9);
    }
    String reftos = model.getTos();
    if (reftos != null) {
      statement.bindString(start + 10, reftos);
    } else {
      statement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Gift_Store model) {
    // A start of 0 binds the ten values to the first ten placeholders.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Gift_Store`(`id`,`name`,`description`,`value`,`image`,`is_active`,`sort_order`,`code`,`real_value`,`tos`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Gift_Store`(`id`,`name`,`description`,`value`,`image`,`is_active`,`sort_order`,`code`,`real_value`,`tos`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is a plain INTEGER primary key without AUTOINCREMENT, and is_active is stored as INTEGER;
    // IF NOT EXISTS leaves an existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `Gift_Store`(`id` INTEGER,`name` TEXT,`description` TEXT,`value` INTEGER,`image` TEXT,`is_active` INTEGER,`sort_order` INTEGER,`code` TEXT,`real_value` TEXT,`tos` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Gift_Store model) {
    // Each read looks up its column by bare name. If the column is absent (index -1) or NULL, the
    // field is reset: ints to 0, strings to null and is_active to false, so a reused model keeps
    // nothing from an earlier row.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }

    int index_name = cursor.getColumnIndex("name");
    if(index_name != -1 && !cursor.isNull(index_name)) {
      model.setName(cursor.getString(index_name));
    } else {
      model.setName(null);
    }

    int index_description = cursor.getColumnIndex("description");
    if(index_description != -1 && !cursor.isNull(index_description)) {
      model.setDescription(cursor.getString(index_description));
    } else {
      model.setDescription(null);
    }

    int index_value = cursor.getColumnIndex("value");
    if(index_value != -1 && !cursor.isNull(index_value)) {
      model.setValue(cursor.getInt(index_value));
    } else {
      model.setValue(0);
    }

    int index_image = cursor.getColumnIndex("image");
    if(index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(cursor.getString(index_image));
    } else {
      model.setImage(null);
    }

    int index_is_active = cursor.getColumnIndex("is_active");
    if(index_is_active != -1 && !cursor.isNull(index_is_active)) {
      // Only a stored 1 reads as true; a row holding 2 in is_active would load as false.
      model.is_active = cursor.getInt(index_is_active) == 1;
    } else {
      model.is_active = false;
    }

    int index_sort_order = cursor.getColumnIndex("sort_order");
    if(index_sort_order != -1 && !cursor.isNull(index_sort_order)) {
      model.setSort_order(cursor.getInt(index_sort_order));
    } else {
      model.setSort_order(0);
    }

    int index_code = cursor.getColumnIndex("code");
    if(index_code != -1 && !cursor.isNull(index_code)) {
      model.setCode(cursor.getString(index_code));
    } else {
      model.setCode(null);
    }

    int index_real_value = cursor.getColumnIndex("real_value");
    if(index_real_value != -1 && !cursor.isNull(index_real_value)) {
      model.setReal_value(cursor.getString(index_real_value));
    } else {
      model.setReal_value(null);
    }

    int index_tos = cursor.getColumnIndex("tos");
    if(index_tos != -1 && !cursor.isNull(index_tos)) {
      model.setTos(cursor.getString(index_tos));
    } else {
      model.setTos(null);
    }
  }

  @Override
  public final boolean exists(Gift_Store model, DatabaseWrapper wrapper) {
    // Runs a COUNT query filtered by the model's id and reports whether any matching row was
    // found.
    return SQLite.selectCountOf()
    .from(Gift_Store.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Gift_Store model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only id identifies a row; the other nine columns play no part in matching.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Gift_Store newInstance() {
    return new Gift_Store();
  }
}
