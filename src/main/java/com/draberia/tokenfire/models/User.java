/*
 * Keeps the signed-in user's profile in the local database and reads it back. saveUser writes it
 * inside a transaction, deleteUser removes this row, and the static queries return every stored
 * user or only the first, which the app treats as the current user. @Parcel lets Parceler pass an
 * instance between screens.
 */
package com.draberia.tokenfire.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.draberia.tokenfire.DBFlowDatabase.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

import org.parceler.Parcel;

/**
 * The signed-in user as the server sends it. Fields are package-private so User_Table can read and
 * write them directly; their names are the server's JSON keys.
 */
@Parcel
@Table(database = AppDatabase.class)
public class User extends BaseModel {

    /**
     * id is an Integer and may be null; it is the primary key that save and delete match rows on.
     */
    @PrimaryKey
    Integer id;

    @Column
    String facebook_id;

    @Column
    String first_name;

    @Column
    String last_name;

    @Column
    String email;

    @Column
    String gender;

    @Column
    String birthday;

    /**
     * The column takes its name from this field, so renaming referall_code also changes the table.
     */
    @Column
    String referall_code;

    /**
     * These primitive booleans read false whenever no value is set for them.
     */
    @Column
    boolean is_active;

    @Column
    boolean is_staff;

    @Column
    boolean is_superuser;

    @Column
    String last_login;

    @Column
    String date_joined;

    /**
     * password and device_token are stored columns with no getters or setters here, so only the
     * generated table class and Parceler reach them.
     */
    @Column
    String password;

    @Column
    String loggedWith;

    @Column
    String device_token;

    @Column
    String google_id;

    /**
     * DBFlow and Parceler need this no-argument constructor to rebuild a user from a row or a
     * parcel.
     */
    public User() {
    }

    /**
     * Inserts the user, or updates the row with the same id.
     */
    public void saveUser() {
        // executeTransaction runs the write on the calling thread, so this returns only after the
        // row is written.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                save(databaseWrapper);
            }
        });
    }

    public void deleteUser() {
        // delete removes the row whose id equals this user's id.
        delete();
    }

    @NonNull
    public static List<User> getUsers() {
        // Returns an empty list, not null, when no user is stored.
        return SQLite.select().from(User.class).queryList();
    }

    /**
     * The first stored user, or null when none is stored.
     */
    @Nullable
    public static User getCurrentUser() {
        // The query has no ORDER BY, so with several stored users SQLite's row order decides which
        // one comes first.
        return SQLite.select().from(User.class).querySingle();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getReferall_code() {
        return referall_code;
    }

    public void setReferall_code(String referall_code) {
        this.referall_code = referall_code;
    }

    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean is_staff() {
        return is_staff;
    }

    public void setIs_staff(boolean is_staff) {
        this.is_staff = is_staff;
    }

    public boolean is_superuser() {
        return is_superuser;
    }

    public void setIs_superuser(boolean is_superuser) {
        this.is_superuser = is_superuser;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getDate_joined() {
        return date_joined;
    }

    public void setDate_joined(String date_joined) {
        this.date_joined = date_joined;
    }

    public String getLoggedWith() {
        return loggedWith;
    }

    public void setLoggedWith(String loggedWith) {
        this.loggedWith = loggedWith;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
