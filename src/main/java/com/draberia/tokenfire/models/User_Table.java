/*
 * Maps the User model to a SQLite table for DBFlow's ModelAdapter. Static Property objects name
 * its seventeen columns. The bind methods copy a model's fields into ContentValues or into a
 * prepared INSERT statement, and loadFromCursor copies a result row back into a model. The column
 * list in the INSERT and CREATE queries, ALL_COLUMN_PROPERTIES and the bind positions 1 to 17 all
 * follow the same column order and must be kept in step. Booleans are stored as INTEGER 1 or 0,
 * and the id column alone identifies a row in exists and getPrimaryConditionClause.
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
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class User_Table extends ModelAdapter<User> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(User.class, "id");

  public static final Property<String> facebook_id = new Property<String>(User.class, "facebook_id");

  public static final Property<String> first_name = new Property<String>(User.class, "first_name");

  public static final Property<String> last_name = new Property<String>(User.class, "last_name");

  public static final Property<String> email = new Property<String>(User.class, "email");

  public static final Property<String> gender = new Property<String>(User.class, "gender");

  public static final Property<String> birthday = new Property<String>(User.class, "birthday");

  public static final Property<String> referall_code = new Property<String>(User.class, "referall_code");

  public static final Property<Boolean> is_active = new Property<Boolean>(User.class, "is_active");

  public static final Property<Boolean> is_staff = new Property<Boolean>(User.class, "is_staff");

  public static final Property<Boolean> is_superuser = new Property<Boolean>(User.class, "is_superuser");

  public static final Property<String> last_login = new Property<String>(User.class, "last_login");

  public static final Property<String> date_joined = new Property<String>(User.class, "date_joined");

  public static final Property<String> password = new Property<String>(User.class, "password");

  public static final Property<String> loggedWith = new Property<String>(User.class, "loggedWith");

  public static final Property<String> device_token = new Property<String>(User.class, "device_token");

  public static final Property<String> google_id = new Property<String>(User.class, "google_id");

  /**
   * Holds the same seventeen columns in the same order as the INSERT queries and the bind
   * positions; adding a column means adding it in all of these places at the same position.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, facebook_id, first_name, last_name, email, gender, birthday, referall_code, is_active, is_staff, is_superuser, last_login, date_joined, password, loggedWith, device_token, google_id};

  /**
   * Only the database definition is passed to the superclass.
   */
  public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the table name written into the SQL strings below.
    return "`User`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Normalises the name so that both "email" and "`email`" reach the "`email`" case; any name
    // not in this table falls to the default branch and throws rather than returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":{
        return id;
      }
      case "`facebook_id`":{
        return facebook_id;
      }
      case "`first_name`":{
        return first_name;
      }
      case "`last_name`":{
        return last_name;
      }
      case "`email`":{
        return email;
      }
      case "`gender`":{
        return gender;
      }
      case "`birthday`":{
        return birthday;
      }
      case "`referall_code`":{
        return referall_code;
      }
      case "`is_active`":{
        return is_active;
      }
      case "`is_staff`":{
        return is_staff;
      }
      case "`is_superuser`":{
        return is_superuser;
      }
      case "`last_login`":{
        return last_login;
      }
      case "`date_joined`":{
        return date_joined;
      }
      case "`password`":{
        return password;
      }
      case "`loggedWith`":{
        return loggedWith;
      }
      case "`device_token`":{
        return device_token;
      }
      case "`google_id`":{
        return google_id;
      }
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    // Keys are the quoted column names. A null field is still put, so the insert writes NULL for
    // that column instead of omitting it.
    values.put("`id`", model.id);
    values.put("`facebook_id`", model.facebook_id);
    values.put("`first_name`", model.first_name);
    values.put("`last_name`", model.last_name);
    values.put("`email`", model.email);
    values.put("`gender`", model.gender);
    values.put("`birthday`", model.birthday);
    values.put("`referall_code`", model.referall_code);
    // Each flag is stored as 1 for true and 0 for false; loadFromCursor reads back only the value
    // 1 as true.
    values.put("`is_active`", model.is_active ? 1 : 0);
    values.put("`is_staff`", model.is_staff ? 1 : 0);
    values.put("`is_superuser`", model.is_superuser ? 1 : 0);
    values.put("`last_login`", model.last_login);
    values.put("`date_joined`", model.date_joined);
    values.put("`password`", model.password);
    values.put("`loggedWith`", model.loggedWith);
    values.put("`device_token`", model.device_token);
    values.put("`google_id`", model.google_id);
  }

  /**
   * Positions are 1-based and shifted by start. With start 0, id binds to position 1 and google_id
   * to 17. Each null field is bound as NULL rather than skipped, so every later field keeps its
   * position.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    if (model.id != null) {
      statement.bindLong(1 + start, model.id);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.facebook_id != null) {
      statement.bindString(2 + start, model.facebook_id);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.first_name != null) {
      statement.bindString(3 + start, model.first_name);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.last_name != null) {
      statement.bindString(4 + start, model.last_name);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.email != null) {
      statement.bindString(5 + start, model.email);
    } else {
      statement.bindNull(5 + start);
    }
    if (model.gender != null) {
      statement.bindString(6 + start, model.gender);
    } else {
      statement.bindNull(6 + start);
    }
    if (model.birthday != null) {
      statement.bindString(7 + start, model.birthday);
    } else {
      statement.bindNull(7 + start);
    }
    if (model.referall_code != null) {
      statement.bindString(8 + start, model.referall_code);
    } else {
      statement.bindNull(8 + start);
    }
    // The three flags have no null branch and always bind 1 or 0.
    statement.bindLong(9 + start, model.is_active ? 1L : 0L);
    statement.bindLong(10 + start, model.is_staff ? 1L : 0L);
    statement.bindLong(11 + start, model.is_superuser ? 1L : 0L);
    if (model.last_login != null) {
      statement.bindString(12 + start, model.last_login);
    } else {
      statement.bindNull(12 + start);
    }
    if (model.date_joined != null) {
      statement.bindString(13 + start, model.date_joined);
    } else {
      statement.bindNull(13 + start);
    }
    if (model.password != null) {
      statement.bindString(14 + start, model.password);
    } else {
      statement.bindNull(14 + start);
    }
    if (model.loggedWith != null) {
      statement.bindString(15 + start, model.loggedWith);
    } else {
      statement.bindNull(15 + start);
    }
    if (model.device_token != null) {
      statement.bindString(16 + start, model.device_token);
    } else {
      statement.bindNull(16 + start);
    }
    if (model.google_id != null) {
      statement.bindString(17 + start, model.google_id);
    } else {
      statement.bindNull(17 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    // Offset 0 lines the seventeen bound values up with the seventeen placeholders of the compiled
    // query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seventeen placeholders, one per column, in the order bindToInsertStatement fills them.
    return "INSERT INTO `User`(`id`,`facebook_id`,`first_name`,`last_name`,`email`,`gender`,`birthday`,`referall_code`,`is_active`,`is_staff`,`is_superuser`,`last_login`,`date_joined`,`password`,`loggedWith`,`device_token`,`google_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both paths bind through the same position layout.
    return "INSERT INTO `User`(`id`,`facebook_id`,`first_name`,`last_name`,`email`,`gender`,`birthday`,`referall_code`,`is_active`,`is_staff`,`is_superuser`,`last_login`,`date_joined`,`password`,`loggedWith`,`device_token`,`google_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Email and password are each UNIQUE ON CONFLICT FAIL, so inserting a second row with an email
    // or password already stored fails that statement. SQLite allows several NULLs in a UNIQUE
    // column, so this check does not apply to null values. The flags are stored as plain INTEGER
    // columns.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER,`facebook_id` TEXT,`first_name` TEXT,`last_name` TEXT,`email` TEXT UNIQUE ON CONFLICT FAIL,`gender` TEXT,`birthday` TEXT,`referall_code` TEXT,`is_active` INTEGER,`is_staff` INTEGER,`is_superuser` INTEGER,`last_login` TEXT,`date_joined` TEXT,`password` TEXT UNIQUE ON CONFLICT FAIL,`loggedWith` TEXT,`device_token` TEXT,`google_id` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User model) {
    // Looks up the unquoted name. getColumnIndex returns -1 when the cursor lacks the column, for
    // example when a query selects only some columns. In that case, and when the value is NULL,
    // the field is reset to null rather than left unchanged.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      // Read with getInt, which fits the INTEGER primary key as long as its values stay in int
      // range.
      model.id = cursor.getInt(index_id);
    } else {
      model.id = null;
    }
    int index_facebook_id = cursor.getColumnIndex("facebook_id");
    if (index_facebook_id != -1 && !cursor.isNull(index_facebook_id)) {
      model.facebook_id = cursor.getString(index_facebook_id);
    } else {
      model.facebook_id = null;
    }
    int index_first_name = cursor.getColumnIndex("first_name");
    if (index_first_name != -1 && !cursor.isNull(index_first_name)) {
      model.first_name = cursor.getString(index_first_name);
    } else {
      model.first_name = null;
    }
    int index_last_name = cursor.getColumnIndex("last_name");
    if (index_last_name != -1 && !cursor.isNull(index_last_name)) {
      model.last_name = cursor.getString(index_last_name);
    } else {
      model.last_name = null;
    }
    int index_email = cursor.getColumnIndex("email");
    if (index_email != -1 && !cursor.isNull(index_email)) {
      model.email = cursor.getString(index_email);
    } else {
      model.email = null;
    }
    int index_gender = cursor.getColumnIndex("gender");
    if (index_gender != -1 && !cursor.isNull(index_gender)) {
      model.gender = cursor.getString(index_gender);
    } else {
      model.gender = null;
    }
    int index_birthday = cursor.getColumnIndex("birthday");
    if (index_birthday != -1 && !cursor.isNull(index_birthday)) {
      model.birthday = cursor.getString(index_birthday);
    } else {
      model.birthday = null;
    }
    int index_referall_code = cursor.getColumnIndex("referall_code");
    if (index_referall_code != -1 && !cursor.isNull(index_referall_code)) {
      model.referall_code = cursor.getString(index_referall_code);
    } else {
      model.referall_code = null;
    }
    // When the column is absent or NULL, the flag falls back to false because it cannot hold null.
    int index_is_active = cursor.getColumnIndex("is_active");
    if (index_is_active != -1 && !cursor.isNull(index_is_active)) {
      // Only exactly 1 maps to true; any other stored number, such as 2, reads as false.
      model.is_active = cursor.getInt(index_is_active) == 1;
    } else {
      model.is_active = false;
    }
    int index_is_staff = cursor.getColumnIndex("is_staff");
    if (index_is_staff != -1 && !cursor.isNull(index_is_staff)) {
      model.is_staff = cursor.getInt(index_is_staff) == 1;
    } else {
      model.is_staff = false;
    }
    int index_is_superuser = cursor.getColumnIndex("is_superuser");
    if (index_is_superuser != -1 && !cursor.isNull(index_is_superuser)) {
      model.is_superuser = cursor.getInt(index_is_superuser) == 1;
    } else {
      model.is_superuser = false;
    }
    int index_last_login = cursor.getColumnIndex("last_login");
    if (index_last_login != -1 && !cursor.isNull(index_last_login)) {
      model.last_login = cursor.getString(index_last_login);
    } else {
      model.last_login = null;
    }
    int index_date_joined = cursor.getColumnIndex("date_joined");
    if (index_date_joined != -1 && !cursor.isNull(index_date_joined)) {
      model.date_joined = cursor.getString(index_date_joined);
    } else {
      model.date_joined = null;
    }
    int index_password = cursor.getColumnIndex("password");
    if (index_password != -1 && !cursor.isNull(index_password)) {
      model.password = cursor.getString(index_password);
    } else {
      model.password = null;
    }
    int index_loggedWith = cursor.getColumnIndex("loggedWith");
    if (index_loggedWith != -1 && !cursor.isNull(index_loggedWith)) {
      model.loggedWith = cursor.getString(index_loggedWith);
    } else {
      model.loggedWith = null;
    }
    int index_device_token = cursor.getColumnIndex("device_token");
    if (index_device_token != -1 && !cursor.isNull(index_device_token)) {
      model.device_token = cursor.getString(index_device_token);
    } else {
      model.device_token = null;
    }
    int index_google_id = cursor.getColumnIndex("google_id");
    if (index_google_id != -1 && !cursor.isNull(index_google_id)) {
      model.google_id = cursor.getString(index_google_id);
    } else {
      model.google_id = null;
    }
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // Builds a count query restricted by the id condition, so the answer depends on the model's id
    // alone and ignores its other fields.
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(User model) {
    // The primary-key clause holds the single condition id equal to the model's id; exists and
    // other key-based operations rely on it.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final User newInstance() {
    // Supplies an empty model that loadFromCursor then fills, overwriting every field from the
    // row.
    return new User();
  }
}
