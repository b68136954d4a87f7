/*
 * Reads and writes Alarm rows in Room. Rows come back either as bare ids or joined with their
 * time-and-days data, and either once or as a per-device Flow. Both upserts look up an existing id
 * by a key, copy it onto the given Alarm and update, or else insert, all inside one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.alarm.Alarm
import app.alarm.AlarmWithTimeAndDays
import kotlinx.coroutines.flow.Flow

@Dao
interface AlarmDao {
    @Insert
    suspend fun insertAlarm(alarm: Alarm)

    @Query("SELECT * FROM Alarm WHERE time_and_days_id == :timeAndDaysId")
    @Transaction
    suspend fun getAlarmByTimeAndDays(timeAndDaysId: Long): AlarmWithTimeAndDays?

    @Update
    suspend fun updateAlarm(alarm: Alarm)

    @Query("SELECT * FROM Alarm WHERE device_id == :deviceId")
    @Transaction
    fun observeAlarmsForDevice(deviceId: Long): Flow<List<AlarmWithTimeAndDays>?>

    @Query("SELECT id FROM Alarm WHERE backend_id == :backendId")
    suspend fun getAlarmIdByBackendId(backendId: String): Long?

    @Query("SELECT id FROM Alarm WHERE time_and_days_id == :timeAndDaysId")
    suspend fun getAlarmIdByTimeAndDays(timeAndDaysId: Long): Long?

    @Query("SELECT * FROM Alarm WHERE backend_id == :backendId")
    @Transaction
    suspend fun getAlarmByBackendId(backendId: String): AlarmWithTimeAndDays?

    @Query("DELETE FROM Alarm WHERE device_id == :deviceId")
    suspend fun deleteAlarmsForDevice(deviceId: Long)

    /**
     * This upsert matches on timeAndDaysId, while upsertAlarm matches on backendId; in both, the
     * caller's alarm.id is overwritten when a row is found.
     */
    @Transaction
    suspend fun upsertAlarmForTimeAndDays(alarm: Alarm) {
        val id = getAlarmIdByTimeAndDays(alarm.timeAndDaysId)
        if (id != null) {
            alarm.id = id
            updateAlarm(alarm)
        } else {
            insertAlarm(alarm)
        }
    }

    @Transaction
    suspend fun upsertAlarm(alarm: Alarm) {
        val id = getAlarmIdByBackendId(alarm.backendId)
        if (id != null) {
            alarm.id = id
            updateAlarm(alarm)
        } else {
            insertAlarm(alarm)
        }
    }
}
