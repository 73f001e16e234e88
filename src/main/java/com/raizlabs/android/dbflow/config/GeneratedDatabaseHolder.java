package com.raizlabs.android.dbflow.config;

/**
 * The registry FlowManager loads: it registers the app's one database with its tables.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    new AppDatabaseg2top_Database(this);
  }
}
