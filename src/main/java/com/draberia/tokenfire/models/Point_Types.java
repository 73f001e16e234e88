/*
 * Defines the Point_Types row stored in AppDatabase through DBFlow, marked @Parcel so that
 * Parceler can wrap it as a Parcelable. Static helpers read or clear the table through DBFlow's
 * query builders, and lookups by name or by id each return a single row or null. Writes go through
 * savePointType, which runs BaseModel.save inside a database transaction.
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

import java.util.List;

import org.parceler.Parcel;

@Parcel
@Table(database = AppDatabase.class)
public class Point_Types extends BaseModel {

    /**
     * The key is not auto-incremented, so the caller must set id before saving; Point_Types_Table
     * writes it into every insert.
     */
    @PrimaryKey
    int id;

    @Column
    String name;

    @Column
    String description;

    @Column
    boolean is_active;

    /**
     * Point_Types_Table.newInstance uses this no-argument constructor and then fills the fields
     * from a cursor.
     */
    public Point_Types() {
    }

    public Point_Types(int id, String name, String description, boolean is_active) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.is_active = is_active;
    }

    public void savePointType() {
        // Passing the transaction's databaseWrapper to save keeps the write inside the transaction
        // that executeTransaction opens on AppDatabase.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                Point_Types.this.save(databaseWrapper);
            }
        });
    }

    //region static getters
    @NonNull
    public static List<Point_Types> fetchAllPointTypes() {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns; an empty table
        // gives an empty list, in line with @NonNull.
        return SQLite.select()
                .from(Point_Types.class)
                .queryList();
    }

    public static void deleteAllPointTypes() {
        // Removes every row but leaves the table itself in place.
        Delete.table(Point_Types.class);
    }

    public static Point_Types fetchPointTypeByName(String pointTypeName) {
        // name is not a key, so when several rows share a name querySingle yields only one of
        // them, and no match yields null.
        return SQLite.select()
                .from(Point_Types.class)
                .where(Point_Types_Table.name.eq(pointTypeName))
                .querySingle();
    }

    /**
     * The lookup is on the primary key, so at most one row matches; null when none does.
     */
    public static Point_Types fetchPointTypeById(int id) {
        return SQLite.select()
                .from(Point_Types.class)
                .where(Point_Types_Table.id.eq(id))
                .querySingle();
    }

    //endregion

    public static class PointTypeDefinedNames {
        /**
         * Fixed values for the name column that can be passed to fetchPointTypeByName; SQLite's
         * default text comparison is exact, so case and spacing must agree.
         */
        public static final String TAP_JOY = "Tapjoy";
        public static final String HOT_OFFER = "Hot offer";
        public static final String GIFT_REDEEM = "Gift redeem";
        public static final String EVLARA = "EVLARA";
        public static final String INVITES = "Invites";
        public static final String OFFER_TORO = "OfferToro";
        public static final String SUPERSONIC = "Supersonic";
        public static final String TRIAL_PAY = "TrialPay";
        public static final String NATIVE_X = "NativeX";
        public static final String IN_APP = "In app";
    }


    //region setters getters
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

    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    //endregion

    @Override
    public String toString() {
        return "Point_Types{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", is_active=" + is_active +
                '}';
    }
}
