/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    /** Removes every row of the model's table. */
    public static void table(Class<?> table) {
        FlowManager.getDatabaseForTable(table).getWritableDatabase().getDatabase()
                .delete(FlowManager.getTableName(table), null, null);
    }
}
