/*
 * Keeps the point events the server defines in the local database, each with the points it awards.
 * The offer handlers look an event up by its exact name, use its id to find points already awarded
 * and use its value as the amount to award, so this table has to be loaded before an offer card
 * can award anything.
 */
package com.draberia.tokenfire.models;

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

/**
 * An event that awards points, such as "User daily login", with the number of points it gives.
 * Fields are package-private so Point_Events_Table can read and write them directly.
 */
@Parcel
@Table(database = AppDatabase.class)
public class Point_Events extends BaseModel {

    @PrimaryKey
    int id;
    @Column
    String name;
    @Column
    String description;
    @Column
    int value;
    @Column
    boolean is_active;

    public Point_Events() {
    }

    public void savePointEvent() {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The qualified call saves the outer event, inserting it or updating the row with
                // the same id.
                Point_Events.this.save(databaseWrapper);
            }
        });
    }

    public static void deleteAllPointEvents() {
        // Removes every event row; name lookups return null until events are saved again.
        Delete.table(Point_Events.class);
    }

    /**
     * One event with exactly this name, or null when none has it.
     */
    public static Point_Events fetchPointEventByName(String pointEventName) {
        // If several rows share the name, querySingle returns only the first.
        return SQLite.select()
                .from(Point_Events.class)
                .where(Point_Events_Table.name.eq(pointEventName))
                .querySingle();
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

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public boolean is_active() {
        return is_active;
    }
}
