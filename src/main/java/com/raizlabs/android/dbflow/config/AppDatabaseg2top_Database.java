/*
 * Binds eight model classes to one database definition so table lookups and model adapters resolve
 * through it. The constructor registers each class with the shared holder, records it in the model
 * list, maps its table-name string to the class and builds its table adapter. The overridden
 * getters then fix the database's settings: name and version come from AppDatabase constants, and
 * the in-memory, backup, consistency-check and foreign-key flags are all false.
 */
package com.raizlabs.android.dbflow.config;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.draberia.tokenfire.models.Gift;
import com.draberia.tokenfire.models.Gift_Store;
import com.draberia.tokenfire.models.Gift_Store_Country;
import com.draberia.tokenfire.models.Gift_Store_Country_Table;
import com.draberia.tokenfire.models.Gift_Store_Table;
import com.draberia.tokenfire.models.Gift_Table;
import com.draberia.tokenfire.models.Point;
import com.draberia.tokenfire.models.Point_Events;
import com.draberia.tokenfire.models.Point_Events_Table;
import com.draberia.tokenfire.models.Point_Table;
import com.draberia.tokenfire.models.Point_Types;
import com.draberia.tokenfire.models.Point_Types_Table;
import com.draberia.tokenfire.models.User;
import com.draberia.tokenfire.models.User_Table;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON;
import com.draberia.tokenfire.models.customOffers.Custom_Offers_JSON_Table;

public final class AppDatabaseg2top_Database extends DatabaseDefinition {

  /**
   * Each class is first mapped to this definition in the holder and then registered locally, so a
   * new model needs a line in both blocks.
   */
  public AppDatabaseg2top_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(Gift_Store_Country.class, this);
    holder.putDatabaseForTable(Point_Events.class, this);
    holder.putDatabaseForTable(Gift_Store.class, this);
    holder.putDatabaseForTable(Gift.class, this);
    holder.putDatabaseForTable(User.class, this);
    holder.putDatabaseForTable(Custom_Offers_JSON.class, this);
    holder.putDatabaseForTable(Point.class, this);
    holder.putDatabaseForTable(Point_Types.class, this);

    // Every table-name key equals the class's simple name, and each adapter gets the holder and
    // this definition so it can reach both.
    models.add(Gift_Store_Country.class);
    modelTableNames.put("Gift_Store_Country", Gift_Store_Country.class);
    modelAdapters.put(Gift_Store_Country.class, new Gift_Store_Country_Table(holder, this));
    models.add(Point_Events.class);
    modelTableNames.put("Point_Events", Point_Events.class);
    modelAdapters.put(Point_Events.class, new Point_Events_Table(holder, this));
    models.add(Gift_Store.class);
    modelTableNames.put("Gift_Store", Gift_Store.class);
    modelAdapters.put(Gift_Store.class, new Gift_Store_Table(holder, this));
    models.add(Gift.class);
    modelTableNames.put("Gift", Gift.class);
    modelAdapters.put(Gift.class, new Gift_Table(holder, this));
    models.add(User.class);
    modelTableNames.put("User", User.class);
    modelAdapters.put(User.class, new User_Table(holder, this));
    models.add(Custom_Offers_JSON.class);
    modelTableNames.put("Custom_Offers_JSON", Custom_Offers_JSON.class);
    modelAdapters.put(Custom_Offers_JSON.class, new Custom_Offers_JSON_Table(holder, this));
    models.add(Point.class);
    modelTableNames.put("Point", Point.class);
    modelAdapters.put(Point.class, new Point_Table(holder, this));
    models.add(Point_Types.class);
    modelTableNames.put("Point_Types", Point_Types.class);
    modelAdapters.put(Point_Types.class, new Point_Types_Table(holder, this));

  }

  /**
   * Returning false means foreign-key enforcement is not requested when the database opens.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  /**
   * Version and name are read from AppDatabase, so a schema version bump is made there rather than
   * here.
   */
  @Override
  public final int getDatabaseVersion() {
    return AppDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }
}
