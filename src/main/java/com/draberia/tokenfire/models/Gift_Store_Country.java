/*
 * Keeps the countries the gift store can be filtered by in the local database. Rows are saved one
 * at a time in a transaction, cleared all at once before a reload, and read back as one
 * unfiltered, unsorted list.
 */
package com.draberia.tokenfire.models;

import android.support.annotation.NonNull;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import org.parceler.Parcel;

import java.util.List;

/**
 * A country the gift store can be filtered by: its code and name.
 */
@Parcel
@Table(database = AppDatabase.class)
public class Gift_Store_Country extends BaseModel {

    /**
     * id is the primary key that save matches on; the fields are package-private for the generated
     * table class and Parceler.
     */
    @PrimaryKey
    int id;
    @Column
    String code;
    @Column
    String name;

    public Gift_Store_Country() {
    }

    public void saveGiftStoreCountry() {
        // Running save inside a database transaction inserts the row or updates the one with the
        // same id.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                save(databaseWrapper);
            }
        });
    }

    public static void deleteAllGiftStoreCountries() {
        Delete.table(Gift_Store_Country.class);
    }

    @NonNull
    public static List<Gift_Store_Country> fetchGiftStoreCountries() {
        // Returns an empty list, not null, when no countries are stored.
        return SQLite.select().from(Gift_Store_Country.class).queryList();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
