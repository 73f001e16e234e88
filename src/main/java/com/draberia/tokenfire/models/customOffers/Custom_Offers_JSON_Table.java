/*
 * DBFlow adapter for Custom_Offers_JSON. It names the single table and column, builds the creation
 * and insert SQL, and binds a model's json_offers value into statements or ContentValues. It also
 * reads that value back from a cursor and supplies the primary-key clause that exists uses. The
 * static json_offers property is the column Custom_Offers_JSON selects through.
 */
package com.draberia.tokenfire.models.customOffers;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Custom_Offers_JSON_Table extends ModelAdapter<Custom_Offers_JSON> {
  /**
   * The JSON String of Custom Offers
   */
  public static final Property<String> json_offers = new Property<String>(Custom_Offers_JSON.class, "json_offers");

  /**
   * Holds the one column. getAllColumnProperties returns this shared static array, so callers must
   * not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{json_offers};

  public Custom_Offers_JSON_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Custom_Offers_JSON> getModelClass() {
    return Custom_Offers_JSON.class;
  }

  @Override
  public final String getTableName() {
    return "`Custom_Offers_JSON`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Quoting first lets both json_offers and `json_offers` match the case below, and any other
    // name throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`json_offers`": {
        return json_offers;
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
  public final void bindToInsertValues(ContentValues values, Custom_Offers_JSON model) {
    String refjson_offers = model.getJson_offers();
    // A null value is written as SQL NULL rather than skipped, so the column key is always present
    // in the values.
    if (refjson_offers != null) {
      values.put("`json_offers`", refjson_offers);
    } else {
      values.put("`json_offers`", (String) null);
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Custom_Offers_JSON model,
      int start) {
    String refjson_offers = model.getJson_offers();
    if (refjson_offers != null) {
      // Statement indexes are 1-based, so with start 0 the value binds to the single ?
      // placeholder.
      statement.bindString(start + 1, refjson_offers);
    } else {
      statement.bindNull(start + 1);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Custom_Offers_JSON model) {
    // Delegates with start 0, so the value binds at index 1.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Custom_Offers_JSON`(`json_offers`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Custom_Offers_JSON`(`json_offers`) VALUES (?)";
  }

  @Override
  public final String getCreationQuery() {
    // The JSON text column is the primary key, so storing the same text twice conflicts on this
    // key.
    return "CREATE TABLE IF NOT EXISTS `Custom_Offers_JSON`(`json_offers` TEXT, PRIMARY KEY(`json_offers`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Custom_Offers_JSON model) {
    int index_json_offers = cursor.getColumnIndex("json_offers");
    // A missing column (index -1) and a SQL NULL both leave the model with null instead of
    // throwing.
    if (index_json_offers != -1 && !cursor.isNull(index_json_offers)) {
      model.setJson_offers(cursor.getString(index_json_offers));
    } else {
      model.setJson_offers(null);
    }
  }

  @Override
  public final boolean exists(Custom_Offers_JSON model, DatabaseWrapper wrapper) {
    // Checks for a row whose json_offers equals the model's text.
    return SQLite.selectCountOf().from(Custom_Offers_JSON.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(Custom_Offers_JSON model) {
    ConditionGroup clause = ConditionGroup.clause();
    // json_offers is the only key column, so the clause is a single equality.
    clause.and(json_offers.eq(model.getJson_offers()));
    return clause;
  }

  @Override
  public final Custom_Offers_JSON newInstance() {
    return new Custom_Offers_JSON();
  }
}
