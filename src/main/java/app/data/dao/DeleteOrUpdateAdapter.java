/*
 * Supplies Room with one SQL statement and its parameter bindings, choosing by the mode fixed at
 * construction between deleting a geofence by id and rewriting every column of a policy row. Room
 * compiles the text from createQuery once and calls bind for each entity it handles, so both
 * methods must switch on the same mode and agree on placeholder positions.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import geofence.Geofence;
import app.data.entity.Policy;

// Shared adapter: mode 0 deletes a geofence, any other mode updates a policy
public final class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int mode;

    public DeleteOrUpdateAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must be a Geofence in mode 0 and a Policy in any other mode; the wrong type
        // fails the cast with ClassCastException.
        switch (mode) {
            case 0:
                statement.bindLong(1, ((Geofence) entity).id);
                return;
            default: {
                Policy policy = (Policy) entity;
                statement.bindLong(1, policy.id);
                statement.bindLong(2, policy.userId);
                if (policy.backendId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, policy.backendId);
                }
                if (policy.text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, policy.text);
                }
                if (policy.language == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, policy.language);
                }
                statement.bindLong(6, policy.isAccepted ? 1L : 0L);
                // The policy id fills both the SET id placeholder and the WHERE placeholder, so
                // the matched row keeps its own id.
                statement.bindLong(7, policy.id);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM `Geofence` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `Policy` SET `id` = ?,`user_id` = ?,`backend_id` = ?,`text` = ?,`language` = ?,`is_accepted` = ? WHERE `id` = ?";
        }
    }
}
