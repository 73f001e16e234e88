/*
 * Stores the gift card catalogue in the local DBFlow database and reads it back for the store
 * screen. Each instance is saved on its own inside a transaction, the whole table can be wiped
 * before a reload, and the static queries return every row, only the active rows, or the active
 * rows sorted for display. @Parcel lets Parceler carry an instance between screens.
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
 * A gift card store: its token price (value), the card's real value, image, the country codes it
 * is offered in (code) and its place in the store (sort_order).
 */
@Parcel
@Table(database = AppDatabase.class)
public class Gift_Store extends BaseModel {

    /**
     * Fields are package-private so the generated table class and Parceler can read and write them
     * directly; id is the primary key that save matches on.
     */
    @PrimaryKey
    int id;
    @Column
    String name;
    @Column
    String description;
    @Column
    int value;
    @Column
    String image;
    @Column
    boolean is_active;
    @Column
    int sort_order;
    @Column
    String code;
    @Column
    String real_value;
    @Column
    String tos;

    /**
     * DBFlow and Parceler need the no-argument constructor to build instances from rows and
     * parcels.
     */
    public Gift_Store() {
    }

    public void saveGiftStore() {
        // save inserts a new row or updates the one with the same id, so calling this twice still
        // leaves one row.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                save(databaseWrapper);
            }
        });
    }

    public static void deleteAllGiftStores() {
        // Removes every row, so a refresh that calls this and then saves each store keeps only the
        // fresh list.
        Delete.table(Gift_Store.class);
    }

    @NonNull
    public static List<Gift_Store> fetchGiftStores() {
        return SQLite.select().from(Gift_Store.class).queryList();
    }

    @NonNull
    public static List<Gift_Store> fetchActiveGiftStores() {
        return SQLite.select().from(Gift_Store.class).where(Gift_Store_Table.is_active.eq(true)).queryList();
    }

    @NonNull
    public static List<Gift_Store> fetchActiveGiftStoresBySortOrder() {
        // Ascending order: active stores with sort_order 3, 1 and 2 come back as 1, 2, 3, and
        // inactive rows are left out.
        return SQLite.select().from(Gift_Store.class).where(Gift_Store_Table.is_active.eq(true))
                .orderBy(Gift_Store_Table.sort_order, true).queryList();
    }

    /**
     * null when no store has this id.
     */
    public static Gift_Store fetchGiftStoreById(int id) {
        // querySingle returns the first match, which is the only possible one because id is the
        // primary key.
        return SQLite.select().from(Gift_Store.class).where(Gift_Store_Table.id.eq(id)).querySingle();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReal_value() {
        return real_value;
    }

    public void setReal_value(String real_value) {
        this.real_value = real_value;
    }

    public String getTos() {
        return tos;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }
}
