/*
 * Point is a stored points record (a DBFlow table row that Parceler can also parcel), with static
 * helpers that query, sum and delete points. Both save variants run inside a database transaction.
 * One of them also broadcasts an intent whose action is POINTS_INTENT_FILTER, so listeners can
 * refresh. The sum helpers return strings that fall back to "0". The invite-dialog and daily-login
 * helpers depend on Point_Events rows whose names match their literals exactly.
 */
package com.draberia.tokenfire.models;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.ForeignKeyReference;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@Table(database = AppDatabase.class)
public class Point extends BaseModel implements Comparable<Point> {

    public static final String POINTS_INTENT_FILTER = "POINTS_JUST_SAVED_FILTER";
    public static final String POINTS_SAVED_EXTRAS = "pointsJustSavedExtras";

    /**
     * Assigned by the database on insert and read back into the model.
     */
    @PrimaryKey(autoincrement = true)
    private int id;

    /**
     * Stored as text, and both ordering and compareTo compare it as a string, so the order is
     * chronological only if the format sorts lexically, e.g. year first with zero-padded fields.
     */
    @Column
    private String date_created;

    @Column
    private int value;

    @Column
    private int point_type_id;

    /**
     * Integer foreign key to the `id` column of the referenced table.
     */
    @Column
    @ForeignKey(references = {@ForeignKeyReference(columnName = "user_id_id", columnType = int.class, foreignKeyColumnName = "id")})
    private
    int user_id_id;

    @Column
    @ForeignKey(references = {@ForeignKeyReference(columnName = "event_id_id", columnType = int.class, foreignKeyColumnName = "id")})
    private int event_id_id;

    public void savePoint(final Context context) {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The broadcast is sent only after save returns inside the same transaction; the
                // intent carries no extras.
                save(databaseWrapper);

                Intent intent = new Intent(POINTS_INTENT_FILTER);
                context.sendBroadcast(intent);
            }
        });
    }

    /**
     * Same transactional save, with no broadcast.
     */
    public void savePoint() {
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                save(databaseWrapper);
            }
        });
    }

    @NonNull
    public static List<Point> fetchAllPoints() {
        // The false argument sorts descending, so the newest date_created string comes first.
        return SQLite.select().from(Point.class).orderBy(Point_Table.date_created, false).queryList();
    }

    @NonNull
    public static List<Point> fetchAllPointsForPointEvent(int pointEvent) {
        return SQLite.select().from(Point.class).where(Point_Table.event_id_id.eq(pointEvent)).queryList();
    }

    public static Point fetchPointByPointEventId(int pointEvent) {
        // querySingle returns the first matching row, or null when no point exists for that event.
        return SQLite.select().from(Point.class).where(Point_Table.event_id_id.eq(pointEvent)).querySingle();
    }

    public static boolean arePointsNotYetSavedForInviteDialog() {

        // If the event row is missing the result is false, so the caller acts as if points were
        // already saved. The result is true only when the event exists and no point references it.
        Point_Events pointEvent = Point_Events.fetchPointEventByName("Dismissing of invite dialog");
        if (pointEvent == null) {
            return false;
        } else {
            return fetchPointByPointEventId(pointEvent.getId()) == null;
        }

    }

    public static String fetchSumOfAllPoints() {

        // SUM over zero rows yields SQL NULL, which getString returns as null, so an empty table
        // gives "0". Values 3 and 4 give "7".
        Cursor cursor = SQLite.select(Method.sum(Point_Table.value).as("total")).from(Point.class).query();
        String value = "0";
        if (cursor != null) {
            if (cursor.getColumnCount() == 0) {
                value = "0";
            } else {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex("total"));
                    if (value == null || value.equalsIgnoreCase("null")) {
                        value = "0";
                    }
                } else {
                    value = "0";
                }
            }
            // The cursor is closed on every path where it was opened.
            cursor.close();

        } else {
            value = "0";
        }

        return value;

    }

    public static String fetchSumForPointType(int pointId) {

        // Same fallback rules as fetchSumOfAllPoints, limited to rows whose point_type_id equals
        // pointId.
        Cursor cursor = SQLite.select(Method.sum(Point_Table.value).as("total")).from(Point.class).where(Point_Table.point_type_id.eq(pointId)).query();

        String value;
        if (cursor != null) {
            if (cursor.getColumnCount() == 0) {
                value = "0";
            } else {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(cursor.getColumnIndex("total"));
                    if (value == null || value.equalsIgnoreCase("null")) {
                        value = "0";
                    }
                } else {
                    value = "0";
                }
            }
            cursor.close();

        } else {
            value = "0";
        }

        return value;
    }

    public static void deleteAllPoints() {
        // Removes every row of the Point table.
        Delete.table(Point.class);
    }


    @Nullable
    public static Point fetchLatestSavedPointsForUserDailyLogin() {
        Point lastPoint = null;

        if (Point_Events.fetchPointEventByName("User daily login") != null) {
            Point_Events pointEvents = Point_Events.fetchPointEventByName("User daily login");
            // All points for the daily-login event are loaded. They are sorted ascending by
            // compareTo, so the last element has the greatest date_created.
            List<Point> points = SQLite.select().from(Point.class).where(Point_Table.event_id_id.eq(pointEvents.getId())).queryList();
            if (points.size() !=0) {
                Collections.sort(points);
                lastPoint = points.get(points.size() - 1);
            }
        }
        return lastPoint;
    }

    @Override
    public int compareTo(@NonNull Point b) {
        // A null date_created on either point throws NullPointerException.
        return getDate_created().compareTo(b.getDate_created());
    }

    /**
     * DBFlow needs a no-argument constructor to create instances when loading rows.
     */
    public Point() {

    }

    public Point(int id, String date_created, int value, int point_type_id, int userId, int event) {

        this.id = id;
        this.date_created = date_created;
        this.value = value;
        this.point_type_id = point_type_id;
        this.user_id_id = userId;
        this.event_id_id = event;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int valueModel) {
        this.value = valueModel;
    }

    public int getPoint_type_id() {
        return point_type_id;
    }

    public void setPoint_type_id(int typeModel) {
        this.point_type_id = typeModel;
    }

    public int getUser_id_id() {
        return user_id_id;
    }

    public void setUser_id_id(int userModel) {
        this.user_id_id = userModel;
    }

    public int getEvent_id_id() {
        return event_id_id;
    }

    public void setEvent_id_id(int eventModel) {
        this.event_id_id = eventModel;
    }

    @Override
    public String toString() {
        return "Point{" +
                "id=" + id +
                ", date_created='" + date_created + '\'' +
                ", value=" + value +
                ", point_type_id=" + point_type_id +
                ", user_id_id=" + user_id_id +
                ", event_id_id=" + event_id_id +
                '}';
    }
}
