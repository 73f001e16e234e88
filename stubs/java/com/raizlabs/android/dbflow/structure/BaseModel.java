/*
 * Stand-in for DBFlow 3 (com.raizlabs.android.dbflow), which no registry serves: a small working
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that saves, updates and deletes itself through its table's adapter. */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(getClass()).getWritableDatabase();
    }

    public void save() {
        save(database());
    }

    public void save(DatabaseWrapper wrapper) {
        adapter().save(this, wrapper);
    }

    public void update() {
        adapter().update(this, database());
    }

    public void delete() {
        adapter().delete(this, database());
    }
}
