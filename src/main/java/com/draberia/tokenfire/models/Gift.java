/*
 * Defines the persisted gift record: a DBFlow model whose fields map to columns of a table in
 * AppDatabase, and which the Parceler annotation lets be passed between Android components. Each
 * instance links one store entry and one user by integer keys, and carries creation and redemption
 * dates as strings plus a serial code. saveGift writes one instance inside a database transaction.
 * The static fetchGifts and deleteAllGifts read or clear the whole table.
 */
package com.draberia.tokenfire.models;

import android.support.annotation.NonNull;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@Table(database = AppDatabase.class)
public class Gift extends BaseModel {

    /**
     * The autoincrement flag lets the database assign this key when a row is inserted.
     */
    @PrimaryKey(autoincrement = true)
    int id;
    /**
     * Held as a plain int that the ForeignKey annotation ties to the Gift_Store table; no store
     * object is loaded with it.
     */
    @ForeignKey(tableClass = Gift_Store.class)
    int store_id_id;
    /**
     * Like store_id_id, this is a bare int tied to the User table, not a loaded User.
     */
    @ForeignKey(tableClass = User.class)
    int user_id_id;
    /**
     * Both date fields are kept as text exactly as set; nothing here parses or checks their
     * format.
     */
    @Column
    String date_created;
    @Column
    boolean is_reedemed;
    @Column
    String date_reedemed;
    @Column
    String serial_code;

    /**
     * The empty constructor lets the table adapter and Parceler build an instance before filling
     * its fields.
     */
    public Gift() {
    }

    public Gift(int id, int store_id_id, int user_id_id, String date_created, boolean is_reedemed, String date_reedemed, String serial_code) {
        this.id = id;
        this.store_id_id = store_id_id;
        this.user_id_id = user_id_id;
        this.date_created = date_created;
        this.is_reedemed = is_reedemed;
        this.date_reedemed = date_reedemed;
        this.serial_code = serial_code;
    }


    /**
     * Runs save through executeTransaction on the AppDatabase definition, so the write is done as
     * one transaction; save itself chooses insert or update by whether the row already exists.
     */
    public void saveGift(){
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // Passing the transaction's databaseWrapper keeps the save inside that transaction
                // instead of opening a separate one.
                save(databaseWrapper);
            }
        });
    }

    /**
     * Removes every row of the gift table with no condition; in-memory Gift objects keep their
     * fields.
     */
    public static void deleteAllGifts(){
        Delete.table(Gift.class);
    }

    /**
     * Selects all rows with no ORDER BY, so the list order is whatever SQLite returns; an empty
     * table gives an empty list.
     */
    @NonNull
    public static List<Gift> fetchGifts() {
        return SQLite.select().from(Gift.class).queryList();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStore_id_id() {
        return store_id_id;
    }

    public void setStore_id_id(int store_id_id) {
        this.store_id_id = store_id_id;
    }

    public int getUser_id_id() {
        return user_id_id;
    }

    public void setUser_id_id(int user_id_id) {
        this.user_id_id = user_id_id;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public boolean is_reedemed() {
        return is_reedemed;
    }

    public void setIs_reedemed(boolean is_reedemed) {
        this.is_reedemed = is_reedemed;
    }

    public String getDate_reedemed() {
        return date_reedemed;
    }

    public void setDate_reedemed(String date_reedemed) {
        this.date_reedemed = date_reedemed;
    }

    public String getSerial_code() {
        return serial_code;
    }

    public void setSerial_code(String serial_code) {
        this.serial_code = serial_code;
    }

    @Override
    public String toString() {
        // Lists every column value for logging; string fields appear in quotes and a null prints
        // as null.
        return "Gift{" +
                "id=" + id +
                ", store_id_id=" + store_id_id +
                ", user_id_id=" + user_id_id +
                ", date_created='" + date_created + '\'' +
                ", is_reedemed=" + is_reedemed +
                ", date_reedemed='" + date_reedemed + '\'' +
                ", serial_code='" + serial_code + '\'' +
                '}';
    }
}
